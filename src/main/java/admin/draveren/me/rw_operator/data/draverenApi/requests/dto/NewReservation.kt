/*
 * Builds the request body for a new reservation: the outer class holds the lane, start time,
 * channel, discount, full duration and employees, and the nested classes describe each attached
 * service and the car.
 */
package admin.draveren.me.rw_operator.data.draverenApi.requests.dto

import com.google.gson.annotations.SerializedName

data class NewReservation(
        @SerializedName("service_location_lane_id")
        val service_location_line_id: Long,
        @SerializedName("time_start")
        val time_start: String,
        @SerializedName("attached_services_attributes")
        val attached_services_attributes: List<AttachedService>,
        @SerializedName("channel")
        val channel: Channel,
        @SerializedName("car_attributes")
        val car_attributes: CarAttributes,
        @SerializedName("discount")
        val discount: Double,
        @SerializedName("full_duration")
        val full_duration: Int,
        @SerializedName("employees_attributes")
        val employees: List<Employee>,
        @SerializedName("set_employees_manually")
        val isManuallyEmployees: Boolean,
) {

    data class AttachedService(
            @SerializedName("count")
            val count:Int,
            @SerializedName("discount")
            val discount :Double,
            @SerializedName("service_id")
            val service_id: Long,
            @SerializedName("price")
            val price: Double,
            @SerializedName("duration")
            val duration: Int,
            @SerializedName("car_type_id")
            val car_type_id: Long?
    )

    /**
     * Only the car model's id is sent, under the key "id".
     */
    data class CarAttributes(
            @SerializedName("id")
            val modelId: Long
    )
}
