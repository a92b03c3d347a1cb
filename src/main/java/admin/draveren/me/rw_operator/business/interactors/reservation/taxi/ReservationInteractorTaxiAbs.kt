/*
 * Builds the data a taxi reservation needs for one client: services, car type groups, price lists
 * and payment rows. Car type groups are fetched first and passed into the services request. Stored
 * payment destinations are filtered by a confirmation flag and turned into payment requests that
 * carry the summed service price. Every network call reads organization and location from the
 * session repository, while the client's vehicle and contractor are fixed at construction.
 */
package admin.draveren.me.rw_operator.business.interactors.reservation.taxi

import admin.draveren.me.rw_operator.business.interactors.main.mapToLocal
import admin.draveren.me.rw_operator.data.dto.CarTypesGroupDto
import admin.draveren.me.rw_operator.data.dto.ClientDto
import admin.draveren.me.rw_operator.data.dto.PaymentDestinationDto
import admin.draveren.me.rw_operator.data.dto.PriceListDto
import admin.draveren.me.rw_operator.data.dto.WashServiceDto
import admin.draveren.me.rw_operator.data.repository.db.dao.PaymentDestinationDao
import admin.draveren.me.rw_operator.data.repository.network.NetworkRepository
import admin.draveren.me.rw_operator.data.repository.session.SessionRepository
import admin.draveren.me.rw_operator.data.draverenApi.requests.dto.CarsCarType
import admin.draveren.me.rw_operator.data.draverenApi.requests.dto.PaymentType
import admin.draveren.me.rw_operator.utils.mapToRequest

abstract class ReservationInteractorTaxiAbs(
    protected val sessionRepository: SessionRepository,
    protected val networkRepository: NetworkRepository,
    protected val paymentDestinationDao: PaymentDestinationDao,
    protected val client: ClientDto
) : ReservationTaxiInteractor {

    override suspend fun getServicesTaxi(): MutableList<WashServiceDto> {
        val categoriesGroupsList = mutableListOf<WashServiceDto>()
        // Each group becomes a CarsCarType pair, so the services request is scoped to the
        // vehicle's type groups at the cost of one extra network call before it.
        val carTypeGroups = getCarTypesGroups().map { CarsCarType(it.car_type_id, it.car_types_group_id) }
        val servicesResponse = networkRepository.getServicesAllTaxi(
            sessionRepository.organizationId,
            sessionRepository.getUser().serviceLocationId,
            client.vehicle.carId, carTypeGroups, client.contractorId
        ).mapToLocal()
        // Only the services of the first group are taken
        if (servicesResponse.groups.isNotEmpty())
            // Services from every category of that group are flattened into one list; with no
            // groups the method returns an empty list.
            servicesResponse.groups[0].categories.forEach {
                categoriesGroupsList.addAll(it.services)
            }
        return categoriesGroupsList
    }

    /**
     * The request carries the vehicle's id, model id, number and its current car types in request
     * form, along with session and location.
     */
    protected suspend fun getCarTypesGroups(): List<CarTypesGroupDto> {
        val carTypesGroupsResponse = networkRepository.getCarTypesGroups(
            sessionRepository.session,
            sessionRepository.organizationId,
            sessionRepository.serviceLocationId,
            client.vehicle.carId,
            client.vehicle.vehicleModel.id,
            client.vehicle.carNumber,
            client.vehicle.carsCarTypes.mapToRequest()).mapToLocal()
        return carTypesGroupsResponse
    }

    protected suspend fun getPriceLists(): List<PriceListDto> {
        val priceListsResponse = networkRepository.getPriceLists(
            sessionRepository.session,
            sessionRepository.organizationId,
            sessionRepository.serviceLocationId,
            client.contractorId
        ).mapToLocal()
        return priceListsResponse
    }

    internal suspend fun getPaymentDestinations(): List<PaymentDestinationDto> {
        val responseDB = paymentDestinationDao.getAll()
        // Both paymentId and payment_confirmation_id stay null here, because the stored rows hold
        // only destination data.
        return responseDB.map {
            PaymentDestinationDto(
                paymentId = null,
                label = it.label,
                destination_id = it.id,
                payment_confirmation_id = null,
                payment_type = it.payment_type,
                device_identifier = it.device_identifier
            )
        }
    }

    protected suspend fun getPaymentTypeForTaxi(
        confirmRequired: Boolean,
        servicesWashList: List<WashServiceDto>,
        paymentConfirmationId: Int?
    ): List<PaymentType> {
        // A true confirmRequired keeps only taxi driver destinations, otherwise only transfer
        // ones; if nothing matches, the result is empty.
        return getPaymentDestinations().filter {
            if (confirmRequired)
                it.isTaxiDriver()
            else
                it.isTransfer()
        }
            .map {
                // Each payment gets the full services total, not a share; prices 300.0 and 150.0
                // give 450.0 on every destination. With confirmation, the given id is widened to
                // Long, and a null id stays null.
                PaymentType(
                    id = null,
                    destination_id = it.destination_id,
                    amount = servicesWashList.sumByDouble { it.price },
                    payment_confirmation_id = if (confirmRequired) paymentConfirmationId?.toLong() else it.payment_confirmation_id
                )
            }
    }
}
