/*
 * Holds one vehicle's number, year, color, VIN, brand, model and type groups as a serializable
 * value. By default, label joins the brand and model names with one space. equals and hashCode use
 * the same seven fields and ignore carsCarTypes and label. isEquals is a looser check on the ids
 * only. A null carId marks the vehicle as temporary.
 */
package admin.draveren.me.rw_operator.data.dto

import java.io.Serializable

data class VehicleDto(

    val carId: Long?,

    var carNumber: String? = null,

    var year: String?,

    var color: String?,

    var vin: String?,

    var vehicleBrand: VehicleBrandDto,

    var vehicleModel: VehicleModelDto,

    var carsCarTypes: List<CarTypesGroupDto>,

    val label: String? = vehicleBrand.brandName + " " + vehicleModel.modelName
) : Serializable {

    /**
     * Returns true only when carId is null.
     */
    fun isTemporary(): Boolean {
        return carId == null
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as VehicleDto

        if (carId != other.carId) return false
        if (carNumber != other.carNumber) return false
        if (year != other.year) return false
        if (color != other.color) return false
        if (vin != other.vin) return false
        if (vehicleBrand != other.vehicleBrand) return false
        if (vehicleModel != other.vehicleModel) return false

        return true
    }

    /**
     * Uses the same seven fields as equals, so equal vehicles hash equally. Because most of these
     * fields are var, changing one after the object is stored in a hash-based collection changes
     * its hash.
     */
    override fun hashCode(): Int {
        var result = carId?.hashCode() ?: 0
        result = 31 * result + (carNumber?.hashCode() ?: 0)
        result = 31 * result + (year?.hashCode() ?: 0)
        result = 31 * result + (color?.hashCode() ?: 0)
        result = 31 * result + (vin?.hashCode() ?: 0)
        result = 31 * result + vehicleBrand.hashCode()
        result = 31 * result + vehicleModel.hashCode()
        return result
    }

    /**
     * Ignores number, year, color and VIN. Two vehicles that both have a null carId and the same
     * brand and model ids match.
     */
    fun isEquals(vehicle: VehicleDto): Boolean {
        return carId == vehicle.carId && vehicleBrand.id == vehicle.vehicleBrand.id && vehicleModel.id == vehicle.vehicleModel.id
    }
}
