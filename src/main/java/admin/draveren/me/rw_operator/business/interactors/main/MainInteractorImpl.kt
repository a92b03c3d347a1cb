/*
 * Serves the main screen's data needs by combining three sources: car makes and models from the
 * local DAO, session values such as organization, service location and user, and remote catalog
 * calls through the network repository. Each remote method reads the current session values and
 * converts the vehicle's car types with mapToRequest. It then calls the network repository and
 * converts the response with a mapToLocal extension defined below. The list mappers turn null data
 * into an empty list, while the service mappers dereference data with !! and require it to be
 * present. No state is kept beyond the three injected dependencies.
 */
package admin.draveren.me.rw_operator.business.interactors.main

import admin.draveren.me.rw_operator.data.draverenApi.responses.CarTypesGroupsAvailableResponse
import admin.draveren.me.rw_operator.data.draverenApi.responses.CarTypesGroupsResponse
import admin.draveren.me.rw_operator.data.draverenApi.responses.PriceListsResponse
import admin.draveren.me.rw_operator.data.draverenApi.responses.ServicesAllResponse
import admin.draveren.me.rw_operator.data.draverenApi.responses.ServicesHistoryResponse
import admin.draveren.me.rw_operator.data.draverenApi.responses.ServicesTaxiResponse
import admin.draveren.me.rw_operator.data.dto.CarTypesGroupAvailable
import admin.draveren.me.rw_operator.data.dto.CarTypesGroupDto
import admin.draveren.me.rw_operator.data.dto.IdNameModelDto
import admin.draveren.me.rw_operator.data.dto.PriceListDto
import admin.draveren.me.rw_operator.data.dto.ServiceCategoryDto
import admin.draveren.me.rw_operator.data.dto.ServiceGroupDto
import admin.draveren.me.rw_operator.data.dto.ServicesAllDto
import admin.draveren.me.rw_operator.data.dto.ServicesHistoryDto
import admin.draveren.me.rw_operator.data.dto.UserDto
import admin.draveren.me.rw_operator.data.dto.VehicleBrandDto
import admin.draveren.me.rw_operator.data.dto.VehicleDto
import admin.draveren.me.rw_operator.data.dto.VehicleModelDto
import admin.draveren.me.rw_operator.data.dto.WashServiceDto
import admin.draveren.me.rw_operator.data.repository.db.dao.CarsDao
import admin.draveren.me.rw_operator.data.repository.network.NetworkRepository
import admin.draveren.me.rw_operator.data.repository.session.SessionRepository
import admin.draveren.me.rw_operator.utils.logCrashlyticsError
import admin.draveren.me.rw_operator.utils.mapToRequest

/**
 * Holds no cached data: every read goes straight to the session repository, the DAO or the
 * network, so results reflect the session at the time of the call.
 */
class MainInteractorImpl(
    private val networkRepository: NetworkRepository,
    private val sessionRepository: SessionRepository,
    private val carsDao: CarsDao
) : MainInteractor {

    override fun isExistsCashShift(): Boolean {
        return sessionRepository.isShiftExists()
    }

    override fun canManageCashShift(): Boolean {
        return sessionRepository.canManageCashShift()
    }

    /**
     * Brands come only from the local DAO, with no network call, and each car make becomes a brand
     * with the same id and name.
     */
    override suspend fun getVehicleBrands(): List<VehicleBrandDto> {
        return carsDao.getCarMakes().map {
            VehicleBrandDto(it.id, it.name)
        }
    }

    /**
     * Models are the list nested in the make with the given brand id, and each model keeps its car
     * type id.
     */
    override suspend fun getVehicleModels(brandId: Long): List<VehicleModelDto> {
        return carsDao.getCarMake(brandId = brandId).list.map {
            VehicleModelDto(it.id, it.name, it.carTypeId)
        }
    }

    /**
     * Unlike the other remote methods, no session value is passed here. The service location comes
     * from the stored user rather than from the session repository's own serviceLocationId. A null
     * contractorId is forwarded as is, and the response must carry data because
     * ServicesAllResponse.mapToLocal dereferences it with !!.
     */
    override suspend fun getServicesAll(vehicle: VehicleDto, contractorId: Long?): ServicesAllDto {
        val serviceLocationId = sessionRepository.getUser().serviceLocationId
        val organizationId = sessionRepository.organizationId
        val carId = vehicle.carId
        val carsCarTypes = vehicle.carsCarTypes.mapToRequest()
        return networkRepository.getServicesAll(
            organizationId = organizationId,
            serviceLocationId = serviceLocationId,
            carId = carId,
            carsCarTypes = carsCarTypes,
            contractorId = contractorId
        ).mapToLocal()
    }

    /**
     * Sends the vehicle's id, its model id, its number as the car tag and its current car types.
     * Each returned entry pairs a car type with its group.
     */
    override suspend fun getCarTypesGroups(vehicle: VehicleDto): List<CarTypesGroupDto> {
        val session = sessionRepository.session
        val organizationId = sessionRepository.organizationId
        val serviceLocationId = sessionRepository.serviceLocationId
        val carId = vehicle.carId
        val carModelId = vehicle.vehicleModel.id
        val number = vehicle.carNumber
        val currentCarTypes = vehicle.carsCarTypes.mapToRequest()
        return networkRepository.getCarTypesGroups(
            session = session,
            organizationId = organizationId,
            serviceLocationId = serviceLocationId,
            carId = carId,
            carModelId = carModelId,
            carTag = number,
            carCarTypes = currentCarTypes
        ).mapToLocal()
    }

    /**
     * Takes the same inputs as getCarTypesGroups except the car id, and returns whole groups with
     * their car types and flags.
     */
    override suspend fun getAvailableCarTypesGroups(vehicle: VehicleDto): List<CarTypesGroupAvailable> {
        val session = sessionRepository.session
        val organizationId = sessionRepository.organizationId
        val serviceLocationId = sessionRepository.serviceLocationId
        val carModelId = vehicle.vehicleModel.id
        val number = vehicle.carNumber
        val currentCarTypes = vehicle.carsCarTypes.mapToRequest()
        return networkRepository.getAvailableCarTypesGroups(
            session = session,
            organizationId = organizationId,
            serviceLocationId = serviceLocationId,
            carModelId = carModelId,
            carTag = number,
            carsCarTypes = currentCarTypes
        ).mapToLocal()
    }

    /**
     * A null userId is forwarded unchanged, and an empty result is logged but still returned.
     */
    override suspend fun getPriceLists(userId: Long?): List<PriceListDto> {
        val session = sessionRepository.session
        val organizationId = sessionRepository.organizationId
        val serviceLocationId = sessionRepository.serviceLocationId
        return networkRepository.getPriceLists(
            session = session,
            organizationId = organizationId,
            serviceLocationId = serviceLocationId,
            userId = userId
        ).mapToLocal()
    }

    /**
     * Goes through the private history mapper below, which yields an empty list on null data
     * without any Crashlytics log.
     */
    override suspend fun getHistoryServices(carId: Long): List<ServicesHistoryDto> {
        val session = sessionRepository.session
        val organizationId = sessionRepository.organizationId
        return networkRepository.getServicesHistory(
            session = session,
            organizationId = organizationId,
            carId = carId
        ).mapToLocal()
    }

    /**
     * Null whenever the session repository has no service location to return.
     */
    override val organizationName: String?
        get() = sessionRepository.getServiceLocation()?.name

    /**
     * Read anew from the session repository on each access.
     */
    override val user: UserDto
        get() = sessionRepository.getUser()

    override fun logout() {
        sessionRepository.logout()
    }
}

/**
 * A null list yields an empty one. An empty result is reported to Crashlytics as "[what] is empty",
 * tagged with [owner], but is still returned and never thrown.
 */
private fun <T> List<T>?.orEmptyLogged(owner: Any, what: String): List<T> =
    (this ?: listOf()).also { if (it.isEmpty()) logCrashlyticsError(owner, "$what is empty") }

/**
 * Maps each available group together with its nested car types. The linkage and visibility flags
 * are passed in the order the constructor takes them.
 */
fun CarTypesGroupsAvailableResponse.mapToLocal() =
    data?.map {
        CarTypesGroupAvailable(
            it.id,
            it.name,
            it.linked_to_car_models,
            it.available_for_everyone,
            it.car_types.map { carType ->
                CarTypesGroupAvailable.CarType(
                    carType.id,
                    carType.name,
                    carType.car_types_group_id
                )
            },
            it.editable,
            it.public,
            it.private,
            it.taxi
        )
    }.orEmptyLogged(this, "carTypesGroups available")

/**
 * Flattens each link into a car type id, a group id and two id/name pairs, one for the type and
 * one for the group.
 */
fun CarTypesGroupsResponse.mapToLocal() =
    data?.map {
        CarTypesGroupDto(
            it.car_type_id,
            it.car_types_group_id,
            IdNameModelDto(it.car_type.id, it.car_type.name),
            IdNameModelDto(it.car_types_group.id, it.car_types_group.name)
        )
    }.orEmptyLogged(this, "carTypesGroups")

/**
 * price_list is nullable, so a link without a price list keeps null in that slot, while the car
 * types group is always mapped.
 */
fun PriceListsResponse.mapToLocal() =
    data?.map {
        PriceListDto(
            it.price_lists_id,
            it.car_types_group_id,
            it.price_list?.let { priceList ->
                IdNameModelDto(
                    priceList.id,
                    priceList.name
                )
            },
            IdNameModelDto(it.car_types_group.id, it.car_types_group.name)
        )
    }.orEmptyLogged(this, "priceLists")

/**
 * Unlike the other list mappers, an empty or null result passes silently here with no log. Each
 * entry carries its attached services and a car summary of tag, make and model.
 */
private fun ServicesHistoryResponse.mapToLocal() =
    data?.map { data ->
        ServicesHistoryDto(
            data.id,
            data.time_start,
            data.price,
            data.discounted_price,
            data.attached_services.map {
                ServicesHistoryDto.Service(
                    it.id,
                    it.service_id,
                    it.name,
                    it.duration,
                    it.price,
                    it.count,
                    it.rounded_price_with_corrections,
                    it.discounted_price,
                    it.accrued_bonuses,
                    it.discount
                )
            },
            ServicesHistoryDto.Car(data.car.tag, data.car.make, data.car.model)
        )
    } ?: listOf()

/**
 * Throws NullPointerException when data is null. Otherwise the often list and the groups are each
 * mapped with the group and service mappers below.
 */
fun ServicesAllResponse.mapToLocal() =
    ServicesAllDto(data!!.often.map { it.mapToLocal() },
                   data!!.groups.map { it.mapToLocal() }
    )

/**
 * The taxi response has no often list, so an empty one takes its place. Null data throws just as
 * it does for the wash response.
 */
fun ServicesTaxiResponse.mapToLocal() =
    ServicesAllDto(listOf(),
                   data!!.groups.map { it.mapToLocal() }
    )

/**
 * Keeps the group id and category, and maps the services of each category in order.
 */
fun ServicesAllResponse.Data.Group.mapToLocal() = ServiceGroupDto(
    id,
    category,
    categories.map { category ->
        ServiceCategoryDto(
            category.category,
            category.services.map { it.mapToLocal() }
        )
    }
)

/**
 * Same shape as the wash group mapping, applied to the taxi response types.
 */
fun ServicesTaxiResponse.Data.Group.mapToLocal() = ServiceGroupDto(
    id,
    category,
    categories.map { category ->
        ServiceCategoryDto(
            category.category,
            category.services.map { it.mapToLocal() }
        )
    }
)

/**
 * The fifth argument is fixed at 0 for every service. The discount passes through
 * getDiscountOrNull, so 150.0 becomes 0.0 while 25.0 stays 25.0.
 */
fun ServicesAllResponse.Data.Group.Service.mapToLocal() = WashServiceDto(
    id,
    name,
    description,
    price,
    0,
    duration,
    discount.getDiscountOrNull(),
    max_bonuses_percentage,
    max_discount_percentage
)

/**
 * Identical to the wash service mapping, for services from the taxi response.
 */
fun ServicesTaxiResponse.Data.Group.Service.mapToLocal() = WashServiceDto(
    id,
    name,
    description,
    price,
    0,
    duration,
    discount.getDiscountOrNull(),
    max_bonuses_percentage,
    max_discount_percentage
)

// A discount above 100 is treated as no discount.
private fun Double.getDiscountOrNull() =
    if (this > 100.0) {
        0.0
    } else {
        // Values of 100.0 or less pass through unchanged, including exactly 100.0 and any negative
        // value.
        this
    }
