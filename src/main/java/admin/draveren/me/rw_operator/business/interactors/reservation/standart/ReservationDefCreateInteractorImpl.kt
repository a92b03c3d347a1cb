/*
 * Creates a new standard reservation for a client and returns it in full. The save method builds
 * one create request from the client's vehicle and contractor data, the chosen wash services,
 * employees, participations, price lists and the recognized photos. It sends that request through
 * the network repository with the session and organization id from the session repository. It then
 * reads the reservation back by the id in the create response and maps that result to a DTO. The
 * create call must finish first, because the read needs its id.
 */
package admin.draveren.me.rw_operator.business.interactors.reservation.standart

import admin.draveren.me.rw_operator.data.dto.CarTypesGroupDto
import admin.draveren.me.rw_operator.data.dto.ChannelDto
import admin.draveren.me.rw_operator.data.dto.ClientDto
import admin.draveren.me.rw_operator.data.dto.EmployeeDto
import admin.draveren.me.rw_operator.data.dto.EmployeeParticipationDto
import admin.draveren.me.rw_operator.data.dto.PhotoDto
import admin.draveren.me.rw_operator.data.dto.PriceListDto
import admin.draveren.me.rw_operator.data.dto.ReservationFullDto
import admin.draveren.me.rw_operator.data.dto.WashServiceDto
import admin.draveren.me.rw_operator.data.repository.network.NetworkRepository
import admin.draveren.me.rw_operator.data.repository.session.SessionRepository
import admin.draveren.me.rw_operator.data.draverenApi.requests.dto.EmployeeParticipation
import admin.draveren.me.rw_operator.data.draverenApi.requests.dto.Photo
import admin.draveren.me.rw_operator.data.draverenApi.requests.dto.Tag
import admin.draveren.me.rw_operator.data.draverenApi.requests.dto.UserPrice
import admin.draveren.me.rw_operator.data.draverenApi.requests.dto.WashService
import admin.draveren.me.rw_operator.data.draverenApi.requests.reservation.Car
import admin.draveren.me.rw_operator.data.draverenApi.requests.reservation.EmployeeId
import admin.draveren.me.rw_operator.data.draverenApi.responses.ReservationResponse
import admin.draveren.me.rw_operator.data.draverenApi.responses.dto.ReservationFullResponse
import admin.draveren.me.rw_operator.utils.apiDateFormat
import admin.draveren.me.rw_operator.utils.toApiDate
import admin.draveren.me.rw_operator.utils.mapToRequest
import admin.draveren.me.rw_operator.utils.mappers.getReservationMapped
import java.util.Date

/**
 * The recognized photos are fixed when the instance is built, and each save sends them again by
 * id.
 */
class ReservationDefCreateInteractorImpl(
    sessionRepository: SessionRepository,
    networkRepository: NetworkRepository,
    client: ClientDto,
    private val recognizedPhotos: List<PhotoDto>
) : ReservationInteractorAbs(
    sessionRepository,
    networkRepository,
    client
) {
    /**
     * Any exception from either network call propagates to the caller. A null data field on either
     * response throws at the !! operator, and data of a different subtype throws a
     * ClassCastException at the cast.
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
        val date = apiDateFormat.format(startDate)
        // Only the photo ids go into the request; the rest of each PhotoDto is left behind.
        val photos = arrayListOf<Photo>()
        recognizedPhotos.forEach {
            photos.add(Photo(id = it.id))
        }
        val vehicle = client.vehicle
        // time_duration is the sum of the service durations, so services of 30 and 45 give 75. If
        // employees is null, selected_employees_id is sent as null, and a null tag list does the
        // same for customer_tags. Payments are always empty and the channel is always offline.
        val reservationResponse = networkRepository.createReservation(
            session = sessionRepository.session,
            organizationId = sessionRepository.organizationId,
            service_location_lane_id = serviceLaneId,
            time_start = date,
            time_duration = servicesWashList.sumBy { it.duration },
            null,
            set_employees_manually = isManuallyEmployees,
            car = Car(
                id = vehicle.carId,
                tag = vehicle.carNumber,
                car_make_id = vehicle.vehicleBrand.id,
                car_model_id = vehicle.vehicleModel.id,
                car_year = vehicle.year,
                car_vin = vehicle.vin,
                car_color = vehicle.color,
                car_cars_types = vehicle.carsCarTypes.mapToRequest(),
                contractor = Car.Contractor(
                    id = client.contractorId,
                    name = client.name,
                    phone = client.phone,
                    date_of_birth = client.birthDate?.toApiDate(),
                    sex = client.sex.toApiGender(),
                    additional_info = client.comment,
                    users_price_lists = priceLists.map { UserPrice(price_list_id = it.price_lists_id, car_types_group_id = it.car_types_group_id) }

                )
            ),
            services = servicesWashList.map {
                // Count, price and discount are passed on for each service exactly as the caller
                // gave them.
                WashService(id = it.id, count = it.count, price = it.price, discount = it.discount)
            },
            selected_employees_id = employees?.map { EmployeeId(it.id) },
            manual_employee_participation = employeeParticipations.map { EmployeeParticipation(job_id = it.job_id, service_id = it.service_id, employee_id = it.employee_id,
                participation_percentage = it.participation_percentage, manual = it.manual) },
            recognizedPhotos = photos,
            customer_tags = client.tags?.map { Tag(it.id) },
            payments = listOf(),
            comment = comment,
            channel = ChannelDto.OFFLINE
        )
        // The id comes from the create response, and this second call fetches the full reservation
        // record stored under that id.
        val created = networkRepository.getReservationFull(
            session = sessionRepository.session,
            organizationId = sessionRepository.organizationId,
            reservationId = (reservationResponse.data!! as ReservationResponse.ReservationData).id
        )
        // The full response data is converted by getReservationMapped into the DTO that
        // saveReservation returns.
        return (created.data!! as ReservationFullResponse.ReservationData).getReservationMapped()
    }

    /**
     * Returns true for any list of services, so this interactor always reports them as differing.
     */
    override fun isNotEqualsServices(services: List<WashServiceDto>) = true
    /**
     * Check printing is always allowed for reservations created here.
     */
    override fun canPrintCheck() = true
}
