/*
 * Updates an existing taxi reservation on the backend and returns the refreshed full record. The
 * first four constructor arguments go to ReservationInteractorTaxiAbs, which supplies the session,
 * network and payment helpers. The remaining values are stored for the request. saveReservation
 * turns the chosen wash services and the client's vehicle into request objects and sends them
 * through networkRepository.updateReservation. It then fetches the reservation again by the
 * returned id and maps it to a ReservationFullDto.
 */
package admin.draveren.me.rw_operator.business.interactors.reservation.taxi

import admin.draveren.me.rw_operator.data.dto.ChannelDto
import admin.draveren.me.rw_operator.data.dto.ClientDto
import admin.draveren.me.rw_operator.data.dto.PhotoDto
import admin.draveren.me.rw_operator.data.dto.ReservationFullDto
import admin.draveren.me.rw_operator.data.dto.WashServiceDto
import admin.draveren.me.rw_operator.data.repository.db.dao.PaymentDestinationDao
import admin.draveren.me.rw_operator.data.repository.network.NetworkRepository
import admin.draveren.me.rw_operator.data.repository.session.SessionRepository
import admin.draveren.me.rw_operator.data.draverenApi.requests.dto.NewReservation
import admin.draveren.me.rw_operator.data.draverenApi.requests.dto.Photo
import admin.draveren.me.rw_operator.data.draverenApi.requests.dto.Tag
import admin.draveren.me.rw_operator.data.draverenApi.requests.dto.UserPrice
import admin.draveren.me.rw_operator.data.draverenApi.requests.dto.WashService
import admin.draveren.me.rw_operator.data.draverenApi.requests.reservation.Car
import admin.draveren.me.rw_operator.data.draverenApi.responses.ReservationResponse
import admin.draveren.me.rw_operator.data.draverenApi.responses.dto.ReservationFullResponse
import admin.draveren.me.rw_operator.utils.toApiDate
import admin.draveren.me.rw_operator.utils.mapToRequest
import admin.draveren.me.rw_operator.utils.mappers.getReservationMapped

import java.util.Date

class ReservationTaxiUpdateInteractorImpl(
    sessionRepository: SessionRepository,
    networkRepository: NetworkRepository,
    paymentDestinationDao: PaymentDestinationDao,
    client: ClientDto,
    private val reservationId: Long,
    private val attachedServices: List<WashServiceDto>,
    private val recognizedPhotos: List<PhotoDto>?,
    private val channel: ChannelDto,
    private val shouldPrintCheck: Boolean,
    private val confirmedRequired: Boolean

) : ReservationInteractorTaxiAbs(
    sessionRepository, networkRepository, paymentDestinationDao, client) {


    /**
     * Sending reservation to backend
     */
    override suspend fun saveReservation(
        serviceLaneId: Long,
        servicesWashList: List<WashServiceDto>,
        paymentConfirmationId: Int?
    ): ReservationFullDto {

        val carTypesGroupID = getCarTypesGroups()
        // These price lists become the contractor's users_price_lists in the car payload below.
        val priceLists = getPriceLists()

        val vehicle = client.vehicle

        // This local list shadows the constructor property of the same name. Every line takes
        // car_type_id from the client's vehicle model, so all services share one car type.
        val attachedServices = servicesWashList.map {
            NewReservation.AttachedService(
                count = it.count,
                discount = it.discount,
                service_id = it.id,
                price = it.price,
                duration = it.duration,
                car_type_id = vehicle.vehicleModel.carTypeId
            )
        }

        // The start time is the current moment, formatted for the API by toApiDate.
        val datetime = Date().toApiDate()

        // Stays null when recognizedPhotos is null, so the request then carries null rather than
        // an empty list.
        val photos = recognizedPhotos?.map { Photo(it.id) }

        val session = sessionRepository.session
        val organizationId = sessionRepository.organizationId

        // Total duration is the sum of the service durations: 30 and 45 give 75, and an empty list
        // gives 0.
        val duration = attachedServices.fold(0) { current, next -> current + next.duration }

        val car = Car(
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
                users_price_lists = priceLists.map {
                    // Each price list pairs its price list id with its car types group id.
                    UserPrice(it.price_lists_id, it.car_types_group_id)
                }
            )
        )

        // Built from the mapped attached services, keeping count, price, id and discount but not
        // duration or car type.
        val washServices = attachedServices.map {
            WashService(
                count = it.count,
                price = it.price,
                id = it.service_id,
                discount = it.discount
            )
        }

        // The base class picks the payment entries from confirmedRequired, the services and the
        // optional paymentConfirmationId.
        val paymentTypes = getPaymentTypeForTaxi(confirmedRequired, servicesWashList, paymentConfirmationId)

        // Employees are not set by hand: set_employees_manually is false and no manual
        // participation is given. There is no pre-reservation and no comment. The !! throws if the
        // response data is null, and the cast throws if it is not ReservationData.
        val reservationData = networkRepository.updateReservation(
            session = session,
            organizationId = organizationId,
            reservationId = reservationId,
            service_location_lane_id = serviceLaneId,
            time_start = datetime,
            time_duration = duration,
            pre_reservation_id = null,
            set_employees_manually = false,
            car = car,
            services = washServices,
            payments = paymentTypes,
            selected_employees_id = null,
            manual_employee_participation = emptyList(),
            recognizedPhotos = photos,
            customer_tags = client.tags?.map { Tag(it.id) },
            comment = null,
            channel = channel
        ).data!! as ReservationResponse.ReservationData

        // Load the full reservation for the updated record
        return (networkRepository.getReservationFull(session, organizationId, reservationData.id)
            .data!! as ReservationFullResponse.ReservationData)
            .getReservationMapped()
    }

}
