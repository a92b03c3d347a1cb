/*
 * Gson model for one car make, holding its id, its name and the list of CarModel entries read from
 * the car_models key.
 */
package admin.draveren.me.rw_operator.data.draverenApi.responses

import admin.draveren.me.rw_operator.data.draverenApi.responses.dto.CarModel
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CarMakesResponse(
    @SerializedName("id")
    val id: Long,
    @SerializedName("name")
    val name: String,
    @SerializedName("car_models")
    val carModels: List<CarModel>
) : Serializable
