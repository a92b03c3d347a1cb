package admin.draveren.me.rw_operator.business.interactors.main

import admin.draveren.me.rw_operator.data.dto.CarTypesGroupAvailable
import admin.draveren.me.rw_operator.data.dto.CarTypesGroupDto
import admin.draveren.me.rw_operator.data.dto.PriceListDto
import admin.draveren.me.rw_operator.data.dto.ServicesAllDto
import admin.draveren.me.rw_operator.data.dto.ServicesHistoryDto
import admin.draveren.me.rw_operator.data.dto.UserDto
import admin.draveren.me.rw_operator.data.dto.VehicleBrandDto
import admin.draveren.me.rw_operator.data.dto.VehicleDto
import admin.draveren.me.rw_operator.data.dto.VehicleModelDto
import admin.draveren.me.rw_operator.data.repository.db.dao.CarsDao
import admin.draveren.me.rw_operator.data.repository.network.NetworkRepository
import admin.draveren.me.rw_operator.data.repository.session.SessionRepository
import admin.draveren.me.rw_operator.utils.mapToRequest

/**
 * Combines session state, the network repository and the local car database. Every network result
 * is converted with mapToLocal before it is returned.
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

    override suspend fun getVehicleBrands(): List<VehicleBrandDto> {
        // Brands and models are read from the local cars database, not the network, so they show
        // only what is stored there.
        return carsDao.getCarMakes().map {
            VehicleBrandDto(it.id, it.name)
        }
    }

    override suspend fun getVehicleModels(brandId: Long): List<VehicleModelDto> {
        // Models are the list held under the make with this id; carTypeId is kept on each model.
        return carsDao.getCarMake(carMakeId = brandId).list.map {
            VehicleModelDto(it.id, it.name, it.carTypeId)
        }
    }

    override suspend fun getServicesAll(vehicle: VehicleDto, contractorId: Long?): ServicesAllDto {
        // The service location comes from the user record here rather than
        // sessionRepository.serviceLocationId, which the other requests use, and no session is
        // passed.
        val serviceLocationId = sessionRepository.user.serviceLocationId
        val organizationId = sessionRepository.organizationId
        val carId = vehicle.carId
        // The vehicle's car types are converted to request form before they are sent.
        val carsCarTypes = vehicle.carsCarTypes.mapToRequest()
        return networkRepository.getServicesAll(
            organizationId = organizationId,
            serviceLocationId = serviceLocationId,
            carId = carId,
            carsCarTypes = carsCarTypes,
            contractorId = contractorId
        ).mapToLocal()
    }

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
            carNumber = number,
            currentCarTypes = currentCarTypes
        ).mapToLocal()
    }

    override suspend fun getAvailableCarTypesGroups(vehicle: VehicleDto): List<CarTypesGroupAvailable> {
        val session = sessionRepository.session
        val organizationId = sessionRepository.organizationId
        val serviceLocationId = sessionRepository.serviceLocationId
        val carModelId = vehicle.vehicleModel.id
        val number = vehicle.carNumber
        val currentCarTypes = vehicle.carsCarTypes.mapToRequest()
        // Unlike getCarTypesGroups, no car id is sent, so this request depends only on the model,
        // plate number and current car types.
        return networkRepository.getAvailableCarTypesGroups(
            session = session,
            organizationId = organizationId,
            serviceLocationId = serviceLocationId,
            carModelId = carModelId,
            carNumber = number,
            currentCarTypes = currentCarTypes
        ).mapToLocal()
    }

    override suspend fun getPriceLists(userId: Long?): List<PriceListDto> {
        val session = sessionRepository.session
        val organizationId = sessionRepository.organizationId
        val serviceLocationId = sessionRepository.serviceLocationId
        // A null userId is passed through unchanged.
        return networkRepository.getPriceLists(
            session = session,
            organizationId = organizationId,
            serviceLocationId = serviceLocationId,
            userId = userId
        ).mapToLocal()
    }

    override suspend fun getHistoryServices(carId: Long): List<ServicesHistoryDto> {
        val session = sessionRepository.session
        val organizationId = sessionRepository.organizationId
        return networkRepository.getServicesHistory(
            session = session,
            organizationId = organizationId,
            carId = carId
        ).mapToLocal()
    }

    override fun getOrganizationName(): String? {
        // This is the current service location's name, and it is null when the session has no
        // service location.
        return sessionRepository.serviceLocation?.name
    }

    override fun getUser(): UserDto {
        return sessionRepository.user
    }

    override fun logout() {
        sessionRepository.logout()
    }
}
