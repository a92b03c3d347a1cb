/*
 * Pairs a car type id with its group id under the JSON keys that Gson reads and writes.
 */
package admin.draveren.me.rw_operator.data.draverenApi.requests.dto

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class CarsCarType(
    @SerializedName("car_type_id")
    val car_type_id: Long,
    @SerializedName("car_types_group_id")
    val car_types_group_id: Long
) : Serializable
