/*
 * Holds a reservation's full detail. The shared fields go to ReservationDto, while the ordinal,
 * lane, client, duration, services, payments, employee lists, photos and manual-employees flag
 * stay in this class. Unlike ReservationEvent, it passes a recognized photo to the base class
 * instead of null.
 */
package admin.draveren.me.rw_operator.data.dto

import java.io.Serializable
import java.util.Date

class ReservationFullDto(
    id: Long,
    val ordinal: Long,
    timeStart: Date,
    timeEnd: Date,
    carMake: String?,
    carModel: String?,
    carTag: String?,
    status: ReservationDto.Status?,
    comments: String?,
    fullyPaid: Boolean,
    shouldPrintCheck: Boolean,
    price: String?,
    servicesFinishedAt: Date?,
    leftBoxAt: Date?,
    recognizedPhoto: String?,
    var serviceLocationLaneId: Long,
    var client: ClientDto,
    channel: ChannelDto,
    val full_duration: Int,
    val attachedServices: ArrayList<WashServiceDto>,
    var payments: List<PaymentTypeDto>,
    var employees: List<EmployeeIdDto>?,
    var employeesParticipation: List<EmployeeParticipationDto>?,
    var recognizedPhotos: List<PhotoDto>?,
    var isManuallyEmployees: Boolean
) : ReservationDto(
    id,
    timeStart,
    timeEnd,
    carMake,
    carModel,
    carTag,
    status,
    comments,
    fullyPaid,
    shouldPrintCheck,
    price,
    servicesFinishedAt,
    recognizedPhoto,
    channel
), Serializable
