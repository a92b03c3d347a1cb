/*
 * Declares suspend lookups for services, car type groups, price lists, vehicle brands and models
 * and service history, next to synchronous access to the user, organization name, logout and
 * cash-shift checks.
 */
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

interface MainInteractor {
    suspend fun getServicesAll(vehicle: VehicleDto, contractorId: Long?): ServicesAllDto
    suspend fun getCarTypesGroups(vehicle: VehicleDto): List<CarTypesGroupDto>
    suspend fun getAvailableCarTypesGroups(vehicle: VehicleDto): List<CarTypesGroupAvailable>
    suspend fun getPriceLists(userId: Long?): List<PriceListDto>
    suspend fun getVehicleBrands(): List<VehicleBrandDto>
    suspend fun getVehicleModels(brandId: Long): List<VehicleModelDto>
    suspend fun getHistoryServices(carId: Long): List<ServicesHistoryDto>

    /**
     * Non-null, unlike organizationName, so implementations must supply a user whenever this is
     * read.
     */
    val user: UserDto
    val organizationName: String?
    fun logout()
    fun canManageCashShift(): Boolean
    fun isExistsCashShift(): Boolean
}
