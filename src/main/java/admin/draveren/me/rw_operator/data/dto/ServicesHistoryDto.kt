/*
 * Holds one serializable history record of services on a car: start time, prices, attached service
 * lines and car details.
 */
package admin.draveren.me.rw_operator.data.dto

import java.io.Serializable

data class ServicesHistoryDto(
    val id: Long,
    val time_start: String?,
    val price: Double,
    val discounted_price: Double,
    val attached_services: List<Service>,
    val car: Car
) : Serializable {

    /**
     * Must stay Serializable, because serializing the outer record also serializes these nested
     * objects; a non-serializable field type would make Java serialization fail.
     */
    data class Service(
        val id: Long,
        val service_id: Long,
        val name: String?,
        val duration: Int,
        val price: Double,
        val count: Int,
        val rounded_price_with_corrections: Double,
        val discounted_price: Double,
        val accrued_bonuses: Double,
        val discount: Double,
    ) : Serializable

    /**
     * Every field is nullable, so callers must handle missing tag, make or model.
     */
    data class Car(
        val tag: String?,
        val make: String?,
        val model: String?
    ) : Serializable
}
