/*
 * Holds the inputs for pricing a reservation at a service location: the car, payments, priced
 * service lines, and an optional start time and channel.
 */
package admin.draveren.me.rw_operator.data.draverenApi.requests

import admin.draveren.me.rw_operator.data.draverenApi.requests.dto.PaymentType

import com.google.gson.annotations.SerializedName

/**
 * car_id, time_start and channel may be null; with Gson's default settings, null fields are left
 * out of the JSON.
 */
data class CalculateReservationRequest(
        @SerializedName("service_location_id") val service_location_id: Long,
        @SerializedName("car_id") val car_id: Long?,
        @SerializedName("car_model_id") val car_model_id: Long,
        @SerializedName("payments") val payments: List<PaymentType>,
        @SerializedName("services") val services: List<Service>,
        @SerializedName("time_start") val time_start: String?,
        @SerializedName("channel") val channel: String?
                ) {
        /**
         * One priced service line; it is a separate type from CalculateServicesRequest.Service
         * despite having identical fields.
         */
        data class Service(@SerializedName("id") val id: Long,
                        @SerializedName("count") val count: Int,
                        @SerializedName("price") val price: Double,
                        @SerializedName("duration") val duration: Int,
                        @SerializedName("discount") val discount: Double)
}
