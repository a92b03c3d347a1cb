/*
 * Pairs a brand id with its nullable name; being Serializable lets TaxiDto nest it.
 */
package admin.draveren.me.rw_operator.data.dto

import java.io.Serializable

data class VehicleBrandDto(
    val id: Long,
    val brandName: String?
) : Serializable
