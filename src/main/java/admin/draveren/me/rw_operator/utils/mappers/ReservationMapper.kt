/*
 * Converts reservation payloads from the API into the app's reservation DTOs. Both entry points
 * follow the same steps: parse the timestamps with one API date format, fill in a missing end time
 * from the start and full_duration while logging the gap, then copy the fields into the target
 * DTO. The full variant also builds the nested client, vehicle, payment, employee and photo
 * structures. It hands the contractor's other cars and the balances to the mapToLocal helpers, and
 * the channel to toDto.
 */
package admin.draveren.me.rw_operator.utils.mappers

import admin.draveren.me.rw_operator.data.dto.CarTypesGroupDto
import admin.draveren.me.rw_operator.data.dto.ChannelDto
import admin.draveren.me.rw_operator.data.dto.ClientDto
import admin.draveren.me.rw_operator.data.dto.EmployeeIdDto
import admin.draveren.me.rw_operator.data.dto.EmployeeParticipationDto
import admin.draveren.me.rw_operator.data.dto.FinancialCenterDto
import admin.draveren.me.rw_operator.data.dto.IdNameModelDto
import admin.draveren.me.rw_operator.data.dto.PaymentTypeDto
import admin.draveren.me.rw_operator.data.dto.PhotoDto
import admin.draveren.me.rw_operator.data.dto.ReservationDto
import admin.draveren.me.rw_operator.data.dto.ReservationFullDto
import admin.draveren.me.rw_operator.data.dto.SexDto
import admin.draveren.me.rw_operator.data.dto.VehicleBrandDto
import admin.draveren.me.rw_operator.data.dto.VehicleDto
import admin.draveren.me.rw_operator.data.dto.VehicleModelDto
import admin.draveren.me.rw_operator.data.draverenApi.responses.ReservationResponse
import admin.draveren.me.rw_operator.data.draverenApi.responses.dto.Channel
import admin.draveren.me.rw_operator.data.draverenApi.responses.dto.Contractor
import admin.draveren.me.rw_operator.data.draverenApi.responses.dto.ReservationFullResponse
import admin.draveren.me.rw_operator.utils.getApiDateFormat
import admin.draveren.me.rw_operator.utils.getMappedWashServices
import admin.draveren.me.rw_operator.utils.logCrashlyticsError
import admin.draveren.me.rw_operator.utils.parseApiBirthDate
import admin.draveren.me.rw_operator.utils.parseDate
import admin.draveren.me.rw_operator.utils.plusMinutes
import admin.draveren.me.rw_operator.utils.toCalendar

fun ReservationResponse.ReservationData.getReservationMapped(): ReservationDto {
    // A single format instance is fetched once per call and reused for every date field of this
    // reservation.
    val serverDateFormat = getApiDateFormat()

    // timeStart is parsed without a null check, unlike the optional timestamps further down, so
    // the response must always carry it.
    val start = parseDate(timeStart, serverDateFormat)
    // Without a usable end time, derive it from the start plus the full duration
    val endDate = timeEnd?.let { parseDate(it, serverDateFormat) } ?: run {
        // For example, a start of 10:00 with full_duration 45 gives an end of 10:45. The start
        // goes through a Calendar so the minutes are added there.
        val calculatedEndDate = start.toCalendar().plusMinutes(
            minutes = this.full_duration
        ).time

        // The missing field is reported together with the reservation id, and mapping still goes
        // on, so callers always receive a non-null end time.
        logCrashlyticsError(
            block = this,
            message = "timeEnd is null of reservation: $id"
        )

        // As the last expression of run, this value becomes endDate.
        calculatedEndDate
    }

    return ReservationDto(
        id = id,
        timeStart = start,
        timeEnd = endDate,
        carMake = carMake,
        carModel = carModel,
        carTag = carTag,
        status = status.getMappedStatus(),
        comments = comments,
        fullyPaid = fullyPaid,
        shouldPrintCheck = should_print_fiscal_check,
        price = price,
        servicesFinishedAt = servicesFinishedAt?.let {
            // An absent servicesFinishedAt stays null and does not fall back to any other time.
            parseDate(it, serverDateFormat)
        },
        recognizedPhoto = recognized_photo,
        channel = this.channel.toDto()
    )
}

/**
 * Uses the same start and end handling as the short mapping above. Unlike that mapping, status is
 * nullable here and maps to null when absent, and price is taken from rounded_price.
 */
fun ReservationFullResponse.ReservationData.getReservationMapped(): ReservationFullDto {
    val serverDateFormat = getApiDateFormat()

    // As in the short mapping, the start time must be present, because it is parsed without a
    // check.
    val start = parseDate(timeStart, serverDateFormat)
    // Without a usable end time, derive it from the start plus the full duration
    val endDate = timeEnd?.let { parseDate(it, serverDateFormat) } ?: run {
        val calculatedEndDate = start.toCalendar().plusMinutes(
            minutes = this.full_duration
        ).time

        logCrashlyticsError(
            block = this,
            message = "timeEnd is null of reservation: $id"
        )

        calculatedEndDate
    }

    // car, together with its carMake, carModel and contractor, is read without null checks, so the
    // full response must include them. carMake and carModel feed both the flat name fields and the
    // nested brand and model DTOs.
    return ReservationFullDto(
        id = id,
        ordinal = ordinal,
        timeStart = start,
        timeEnd = endDate,
        carMake = car.carMake.name,
        carModel = car.carModel.name,
        carTag = car.tag,
        status = status?.getMappedStatus(),
        comments = comments,
        fullyPaid = fullyPaid,
        shouldPrintCheck = should_print_fiscal_check,
        price = rounded_price,
        servicesFinishedAt = servicesFinishedAt?.let {
            parseDate(it, serverDateFormat)
        },
        leftBoxAt = leftBoxAt?.let {
            parseDate(it, serverDateFormat)
        },
        serviceLocationLaneId = service_location_lane_id,
        client = ClientDto(
            contractorId = car.contractor.id,
            name = car.contractor.name,
            phone = car.contractor.phone,
            vehicle = VehicleDto(
                carId = car.id,
                carNumber = car.tag,
                year = car.year,
                color = car.color,
                vin = car.vin,
                vehicleBrand = VehicleBrandDto(
                    id = car.carMake.id,
                    brandName = car.carMake.name
                ),
                vehicleModel = VehicleModelDto(
                    id = car.carModel.id,
                    modelName = car.carModel.name,
                    carTypeId = car.carModel.carTypeId,
                ),
                carsCarTypes = car.carsCarTypes.map { carType ->
                    CarTypesGroupDto(
                        car_type_id = carType.carTypeId,
                        car_types_group_id = carType.carTypeGroupId,
                        car_type = carType.carType?.let {
                            // A missing car type or group becomes null in the DTO. No empty model
                            // is created for it.
                            IdNameModelDto(it.id, it.name)
                        },
                        car_types_group = carType.car_types_group?.let {
                            // Built the same way as car_type, from the id and name only.
                            IdNameModelDto(it.id, it.name)
                        }
                    )
                }
            ),
            vehicles = car.contractor.cars?.map { it.mapToLocal() },
            comment = car.contractor.additional_info,
            discount = car.contractor.discount,
            bonusesBalance = car.contractor.financial_center_user_bonuses_balance?.mapToLocal(),
            moneyBalance = car.contractor.financial_center_user_money_balance?.mapToLocal(),
            tags = car.contractor.tags?.map {
                // A null tag list stays null, while an empty list maps to an empty list. The same
                // holds for vehicles just above.
                ClientDto.Tag(
                    id = it.id,
                    body = it.body
                )
            },
            birthDate = car.contractor.date_of_birth?.let { parseApiBirthDate(it) },
            sex = SexDto.mapToLocal(car.contractor.sex),
        ),
        channel = this.channel.toDto(),
        full_duration = this.full_duration,
        attachedServices = ArrayList(this.attachedServices?.let { getMappedWashServices(it) }.orEmpty()),
        payments = this.payments?.map {
            // The payments list goes through orEmpty, so the DTO always gets a list, even when the
            // response has none. Employees, participations and photos, by contrast, stay null when
            // absent. attachedServices is likewise turned into a mutable ArrayList that is empty
            // when the response has none.
            PaymentTypeDto(
                id = it.id,
                payment_destination_id = it.payment_destination_id,
                amount = it.amount,
                payment_confirmation_id = it.payment_confirmation_id,
                payment_group = it.payment_group?.let { group ->
                    PaymentTypeDto.Group(
                        id = group.id,
                        ordinal = group.ordinal,
                        paid_at = group.paid_at,
                        data = group.data,
                        editable = group.editable
                    )
                },
                editable = it.editable,
                deletable = it.deletable,
                title = it.title
            )
        }.orEmpty(),
        employees = this.selected_employees?.map {
            // Only the id of each selected employee is kept.
            EmployeeIdDto(
                id = it.id
            )
        },
        employeesParticipation = this.manual_employee_participations?.map {
            // Every participation field is copied one to one, including the manual flag.
            EmployeeParticipationDto(
                job_id = it.job_id,
                service_id = it.service_id,
                employee_id = it.employee_id,
                participation_percentage = it.participation_percentage,
                employee_name = it.employee_name,
                service_name = it.service_name,
                brigade_group_number = it.brigade_group_number,
                manual = it.manual
            )
        },
        recognizedPhotos = this.photos?.map {
            // The photos list also supplies recognizedPhoto below. That value is the url of the
            // first photo, or null when the list is null or empty.
            PhotoDto(
                id = it.id,
                url = it.url,
            )
        },
        isManuallyEmployees = this.isManuallyEmployees,
        recognizedPhoto = photos?.firstOrNull()?.url
    )
}

/**
 * Only the id and the amount are carried over to the local balance.
 */
fun ReservationFullResponse.FinancialCenter.mapToLocal(): FinancialCenterDto {
    return FinancialCenterDto(
        id = id,
        amount = amount
    )
}

/**
 * The contractor's other cars bring only the make and model ids. Their brand and model names are
 * null, carTypeId is set to -1 and the car-type list is empty, so code reading these entries
 * cannot get names or types from them.
 */
fun Contractor.Car.mapToLocal(): VehicleDto {
    return VehicleDto(
        carId = id,
        carNumber = tag,
        year = year,
        color = color,
        vin = vin,
        vehicleBrand = VehicleBrandDto(
            id = car_make_id,
            brandName = null,
        ),
        vehicleModel = VehicleModelDto(
            id = car_model_id,
            modelName = null,
            carTypeId = -1,
        ),
        carsCarTypes = listOf(),
        label = label
    )
}

/**
 * A null channel gives UNKNOWN. After that check the receiver is smart-cast to non-null, and the
 * when with no else must cover every Channel value, so adding a new one means adding a branch here
 * before the code compiles.
 */
fun Channel?.toDto(): ChannelDto {
    if (this == null) return ChannelDto.UNKNOWN

    return when (this) {
        Channel.MOBILE -> ChannelDto.MOBILE
        Channel.OFFLINE -> ChannelDto.OFFLINE
        Channel.MOBILE_TAXI -> ChannelDto.MOBILE_TAXI
        Channel.MOBILE_INDIVIDUAL -> ChannelDto.MOBILE_INDIVIDUAL
        Channel.MOBILE_GAZPROM_NEFT -> ChannelDto.MOBILE_GAZPROM_NEFT
    }
}
