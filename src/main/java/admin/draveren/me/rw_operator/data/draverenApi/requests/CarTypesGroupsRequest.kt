/*
 * Has the same shape as CarTypesGroupsAvailableRequest plus an optional car_id; only the location
 * id and the car-type list are required.
 */
package admin.draveren.me.rw_operator.data.draverenApi.requests

import admin.draveren.me.rw_operator.data.draverenApi.requests.dto.CarsCarType

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class CarTypesGroupsRequest(
        @SerializedName("service_location_id") val service_location_id: Long,
        @SerializedName("car_id") val car_id: Long?,
        @SerializedName("car_model_id") val car_model_id: Long?,
        @SerializedName("car_tag") val car_tag: String?,
        @SerializedName("cars_car_types") val cars_car_types: List<CarsCarType>
) : Serializable
