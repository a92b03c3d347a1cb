/*
 * Updates an existing reservation on the server and returns the reservation read back in full
 * form. The constructor fixes what belongs to this reservation: its id, the services it had, the
 * recognized photos, payments, channel and print flag. saveReservation turns the screen data and
 * the shared client into one update request, then fetches the full reservation by the id the
 * update returns and maps it. The update must come first, since the fetch needs its returned id.
 */
package admin.draveren.me.rw_operator.business.interactors.reservation.standart

import admin.draveren.me.rw_operator.data.dto.CarTypesGroupDto
import admin.draveren.me.rw_operator.data.dto.ChannelDto
import admin.draveren.me.rw_operator.data.dto.ClientDto
import admin.draveren.me.rw_operator.data.dto.EmployeeDto
import admin.draveren.me.rw_operator.data.dto.EmployeeParticipationDto
import admin.draveren.me.rw_operator.data.dto.PaymentTypeDto
import admin.draveren.me.rw_operator.data.dto.PhotoDto
import admin.draveren.me.rw_operator.data.dto.PriceListDto
import admin.draveren.me.rw_operator.data.dto.ReservationFullDto
import admin.draveren.me.rw_operator.data.dto.WashServiceDto
import admin.draveren.me.rw_operator.data.repository.network.NetworkRepository
import admin.draveren.me.rw_operator.data.repository.session.SessionRepository
import admin.draveren.me.rw_operator.data.draverenApi.requests.dto.EmployeeParticipation
import admin.draveren.me.rw_operator.data.draverenApi.requests.dto.NewReservation
import admin.draveren.me.rw_operator.data.draverenApi.requests.dto.Photo
import admin.draveren.me.rw_operator.data.draverenApi.requests.dto.Tag
import admin.draveren.me.rw_operator.data.draverenApi.requests.dto.UserPrice
import admin.draveren.me.rw_operator.data.draverenApi.requests.dto.WashService
import admin.draveren.me.rw_operator.data.draverenApi.requests.reservation.Car
import admin.draveren.me.rw_operator.data.draverenApi.requests.reservation.EmployeeId
import admin.draveren.me.rw_operator.data.draverenApi.responses.ReservationResponse
import admin.draveren.me.rw_operator.data.draverenApi.responses.dto.ReservationFullResponse
import admin.draveren.me.rw_operator.utils.mapToRequest
import admin.draveren.me.rw_operator.utils.toApiDate
import admin.draveren.me.rw_operator.utils.mappers.getReservationMapped

import java.util.Date

/**
 * Interactor for editing one reservation, using the session and network repositories and the
 * client held by the base class.
 */
class ReservationDefUpdateInteractorImpl(
    sessionRepository: SessionRepository,
    networkRepository: NetworkRepository,
    client: ClientDto,
    private val reservationId: Long,
    private val attachedServices: List<WashServiceDto>,
    private val recognizedPhotos: List<PhotoDto>?,
    private val payments: List<PaymentTypeDto>?,
    private val channel: ChannelDto,
    private val shouldPrintCheck: Boolean
) : ReservationInteractorAbs(
    sessionRepository,
    networkRepository,
    client
) {

    /**
     * Builds the request in two passes: the wash list becomes attached services, which are then
     * mapped again into the request's service entries. The client's vehicle supplies both the car
     * block and the car type id.
     */
    override suspend fun saveReservation(
        serviceLaneId: Long,
        isManuallyEmployees: Boolean?,
        servicesWashList: List<WashServiceDto>,
        employees: List<EmployeeDto>?,
        employeeParticipations: List<EmployeeParticipationDto>,
        carTypesGroups: List<CarTypesGroupDto>,
        priceLists: List<PriceListDto>,
        startDate: Date,
        comment: String?
    ): ReservationFullDto {
        // Every attached service takes its car type from this one vehicle's model, so all services
        // in one save share the same car_type_id.
        val car = client.vehicle
        val services = servicesWashList.map {
            NewReservation.AttachedService(
                count = it.count,
                discount = it.discount,
                service_id = it.id,
                price = it.price,
                duration = it.duration,
                car_type_id = car.vehicleModel.carTypeId
            )
        }
        // The start date and the client's birth date both go through toApiDate, so the server gets
        // both in the same format.
        val date = startDate.toApiDate()
        val photos = recognizedPhotos?.map { Photo(it.id) }
        // The non-null assertion and cast make this call throw when the response has no data or
        // another data type, so the fetch below never runs then.
        val response = networkRepository.updateReservation(
            session = sessionRepository.session,
            organizationId = sessionRepository.organizationId,
            reservationId = reservationId,
            service_location_lane_id = serviceLaneId,
            time_start = date,
            time_duration = services.sumOf { it.duration },
            pre_reservation_id = null,
            set_employees_manually = isManuallyEmployees,
            car = Car(
                id = car.carId,
                tag = car.carNumber,
                car_make_id = car.vehicleBrand.id,
                car_model_id = car.vehicleModel.id,
                car_year = car.year,
                car_vin = car.vin,
                car_color = car.color,
                car_cars_types = car.carsCarTypes.mapToRequest(),
                contractor = Car.Contractor(
                    id = client.contractorId,
                    name = client.name,
                    phone = client.phone,
                    date_of_birth = client.birthDate?.toApiDate(),
                    sex = client.sex.toApiGender(),
                    additional_info = client.comment,
                    users_price_lists = priceLists.map {
                        // Each price list becomes one entry that links the client to a price list
                        // for a car types group.
                        UserPrice(
                            price_list_id = it.price_lists_id,
                            car_types_group_id = it.car_types_group_id
                        )
                    }
                )
            ),
            services = services.map {
                // Only id, count, price and discount are sent per service; the duration and car
                // type kept on the attached service are not part of this entry.
                WashService(
                    id = it.service_id,
                    count = it.count,
                    price = it.price,
                    discount = it.discount,
                )
            },
            payments = payments?.map { it.mapToRequest() },
            selected_employees_id = employees?.map { EmployeeId(it.id) },
            manual_employee_participation = employeeParticipations.map {
                EmployeeParticipation(
                    job_id = it.job_id,
                    service_id = it.service_id,
                    employee_id = it.employee_id,
                    participation_percentage = it.participation_percentage,
                    manual = it.manual
                )
            },
            recognizedPhotos = photos,
            customer_tags = client.tags?.map { Tag(it.id) },
            comment = comment,
            channel = channel
        ).data!! as ReservationResponse.ReservationData

        // Uses the id from the update response, not the constructor id, and reads the full
        // reservation through the same session and organization.
        val fullResponse = networkRepository.getReservationFull(
            session = sessionRepository.session,
            organizationId = sessionRepository.organizationId,
            reservationId = response.id
        ).data!! as ReservationFullResponse.ReservationData

        return fullResponse.getReservationMapped()
    }

    /**
     * Returns the flag given to the constructor; nothing here changes it.
     */
    override fun canPrintCheck(): Boolean = shouldPrintCheck

    /**
     * Uses List equality, so order matters and elements are compared with WashServiceDto's equals:
     * the same services in another order count as different.
     */
    override fun isNotEqualsServices(services: List<WashServiceDto>): Boolean {
        return attachedServices != services
    }
}
