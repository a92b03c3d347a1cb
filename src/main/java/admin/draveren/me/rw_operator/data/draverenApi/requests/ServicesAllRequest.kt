/*
 * Gson body for fetching all services at a service location, given car types, with an optional car
 * and contractor.
 */
package admin.draveren.me.rw_operator.data.draverenApi.requests

import admin.draveren.me.rw_operator.data.draverenApi.requests.dto.CarsCarType

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ServicesAllRequest(
    @SerializedName("service_location_id") val serviceLocationId: Long,
    @SerializedName("car_id") val car: Long?,
    @SerializedName("cars_car_types") val carsCarTypes: List<CarsCarType>,
    @SerializedName("contractor_id") val contractor_id: Long?
): Serializable
