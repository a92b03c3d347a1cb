/*
 * Carries a car's tag with its make and model ids, which Gson maps to snake_case JSON keys.
 */
package admin.draveren.me.rw_operator.data.draverenApi.requests.dto

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class CarsAttributes(
    @SerializedName("tag")
    val tag: String?,
    @SerializedName("car_make_id")
    val carMakeId: Long,
    @SerializedName("car_model_id")
    val carModelId: Long
) : Serializable
