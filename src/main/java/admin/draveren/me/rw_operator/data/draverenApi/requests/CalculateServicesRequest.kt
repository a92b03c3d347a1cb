/*
 * Holds the service lines to price at one service location, with no car, payment or time data.
 */
package admin.draveren.me.rw_operator.data.draverenApi.requests

import com.google.gson.annotations.SerializedName

data class CalculateServicesRequest(
        @SerializedName("service_location_id") val service_location_id: Long,
        @SerializedName("services") val services: List<Service>
                ) {
        /**
         * Gson writes each line as an object with id, count, price, duration and discount keys.
         */
        data class Service(@SerializedName("id") val id: Long,
                        @SerializedName("count") val count: Int,
                        @SerializedName("price") val price: Double,
                        @SerializedName("duration") val duration: Int,
                        @SerializedName("discount") val discount: Double)
}
