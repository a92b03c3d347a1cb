/*
 * Gson fills this client record from the JSON keys id, name, phone and cars; being Serializable
 * lets it travel as one object.
 */
package admin.draveren.me.rw_operator.data.draverenApi.responses

import admin.draveren.me.rw_operator.data.draverenApi.responses.dto.Car
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class NewClientResponse(
  @SerializedName("id") val id: Long,
  @SerializedName("name") val name: String,
  @SerializedName("phone") val phone: String,
  @SerializedName("cars") val cars: List<Car>,
) : Serializable
