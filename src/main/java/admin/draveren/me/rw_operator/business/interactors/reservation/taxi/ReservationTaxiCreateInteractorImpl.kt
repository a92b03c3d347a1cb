/*
 * Creates a taxi reservation that starts at the current moment on the given lane and then reads it
 * back as a full reservation DTO. Recognized photos and the confirmation flag are fixed when the
 * object is built, while the lane, services and payment confirmation id come with each call. Car
 * type groups, price lists and payments come from helpers in the base class. The id returned by
 * the create request is needed for the follow-up fetch, so the two network calls must run in this
 * order.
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
import admin.draveren.me.rw_operator.data.draverenApi.requests.dto.Photo
import admin.draveren.me.rw_operator.data.draverenApi.requests.dto.Tag
import admin.draveren.me.rw_operator.data.draverenApi.requests.dto.UserPrice
import admin.draveren.me.rw_operator.data.draverenApi.requests.dto.WashService
import admin.draveren.me.rw_operator.data.draverenApi.requests.reservation.Car
import admin.draveren.me.rw_operator.data.draverenApi.responses.ReservationResponse
import admin.draveren.me.rw_operator.data.draverenApi.responses.dto.ReservationFullResponse
import admin.draveren.me.rw_operator.utils.getApiDateFormat
import admin.draveren.me.rw_operator.utils.mapToRequest
import admin.draveren.me.rw_operator.utils.toApiDate
import admin.draveren.me.rw_operator.utils.mappers.getReservationMapped

import java.util.Date

//servicesWashList контекст пользователя, те Услуги как они есть всел редактирования

class ReservationTaxiCreateInteractorImpl(
        sessionRepository: SessionRepository,
        networkRepository: NetworkRepository,
        client: ClientDto,
        paymentDestinationDao: PaymentDestinationDao,
        private val recognizedPhotos: List<PhotoDto>,
        private val confirmedRequired: Boolean
) : ReservationInteractorTaxiAbs(
        sessionRepository,
        networkRepository,
        paymentDestinationDao,
        client
) {


    /**
     * Returns the server's view of the new reservation rather than echoing the request, because it
     * fetches the reservation again after creating it.
     */
    override suspend fun saveReservation(
            serviceLaneId: Long,
            servicesWashList: List<WashServiceDto>,
            paymentConfirmationId: Int?): ReservationFullDto {
        // Both lists are fetched before the request is built: the car type groups go into the
        // vehicle, and the price lists become the contractor's UserPrice pairs.
        val carsCarTypes = getCarTypesGroups()
        val priceLists = getPriceLists()

        val frmt = getApiDateFormat()
        // The start time is the moment of saving, formatted for the API.
        val start_date = frmt.format(Date())

        // Only the photo ids are sent.
        val photos = recognizedPhotos.map { photo -> Photo(photo.id) }

        // The request is built from this copy of the client's vehicle, with carsCarTypes replaced
        // by the groups just fetched.
        val vehicle = client.vehicle.copy(carsCarTypes = carsCarTypes)
        // The duration is the sum of the service durations, so services of 30 and 15 give 45.
        // Customer tags stay null when the client has none. The payments depend on whether
        // confirmation is required and on the optional confirmation id.
        val reservationResponse = networkRepository.createReservation(
                session = sessionRepository.session,
                organizationId = sessionRepository.organizationId,
                service_location_lane_id = serviceLaneId,
                time_start = start_date,
                time_duration = servicesWashList.sumOf { washService -> washService.duration },
                null,
                false,
                car = Car(
                        vehicle.carId,
                        vehicle.carNumber,
                        vehicle.vehicleBrand.id,
                        vehicle.vehicleModel.id,
                        vehicle.year,
                        vehicle.vin,
                        vehicle.color,
                        vehicle.carsCarTypes.mapToRequest(),
                        contractor = Car.Contractor(
                                client.contractorId,
                                client.name,
                                client.phone,
                                date_of_birth = client.birthDate?.toApiDate(),
                                client.sex.toApiGender(),
                                client.comment,
                                priceLists.map { UserPrice(it.price_lists_id, it.car_types_group_id) },
                        )),
                services = servicesWashList.map { service ->
                    WashService(service.id, service.count, service.price,discount = service.discount)
                },
                null,
                emptyList(),
                recognizedPhotos = photos,
                customer_tags = client.tags?.map { tag -> Tag(tag.id) },
                payments = getPaymentTypeForTaxi(confirmedRequired, servicesWashList, paymentConfirmationId) ,
                null,
                channel = ChannelDto.MOBILE_TAXI
        )

        // The id comes from the create response, and the cast throws ClassCastException if the
        // data is of another type.
        val reservationFullResponse = networkRepository.getReservationFull(
                sessionRepository.session,
                sessionRepository.organizationId,
                (reservationResponse.data as ReservationResponse.ReservationData).id)

        // The same cast rule applies here, and the full response data is mapped into the DTO that
        // is returned.
        return (reservationFullResponse.data as ReservationFullResponse.ReservationData).getReservationMapped()
    }

}
