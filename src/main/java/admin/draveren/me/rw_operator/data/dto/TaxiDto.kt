/*
 * Describes one taxi car record with its driver, organization, brand and model as an immutable
 * data class. Being Serializable lets Java serialization write out the whole record, including its
 * nested error value.
 */
package admin.draveren.me.rw_operator.data.dto

import java.io.Serializable

data class TaxiDto(
    val id: Long,
    val taxiCarId: Long,
    val brandName: String?,
    val modelName: String?,
    val vehicleBrand: VehicleBrandDto,
    val vehicleModel: VehicleModelDto,
    val carNumber: String?,
    val carMakeId: Long,
    val carModelId: Long,
    val contractorId: Long?,
    val year: String?,
    val serviceLocationId: String?,
    val organizationId: Long,
    val vin: String?,
    val engineVolume: String?,
    val enginePower: String?,
    val color: String?,
    val taxiOrganizationId: Long,
    val taxiOrganizationCarId: Long,
    val originalCarId: String?,
    val externalId: String?,
    val organizationName: String?,
    val phone: String?,
    val userId: Long,
    val taxiDriverName: String,
    val phoneLast4Digits: String,
    val requiresPaymentConfirmation: Boolean,
    val error: TaxiDriversErrors?
) : Serializable {


    /**
     * Holds two nullable error strings. It must itself be Serializable, because the parent
     * serializes this field along with everything else.
     */
    data class TaxiDriversErrors(
        val ruError: String?,
        val enError: String?
    ) : Serializable
}
