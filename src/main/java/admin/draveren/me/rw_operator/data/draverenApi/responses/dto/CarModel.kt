/*
 * Holds a car model with its optional name and the id of the car type it belongs to.
 */
package admin.draveren.me.rw_operator.data.draverenApi.responses.dto

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class CarModel(
    @SerializedName("id")
    val id: Long,
    @SerializedName("name")
    val name: String?,
    @SerializedName("car_type_id")
    val carTypeId: Long
) : Serializable
