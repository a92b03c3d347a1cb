/*
 * Types a device registration reply: a success flag that Gson matches to the key success by field
 * name, since it has no annotation, plus a payload describing the registered device and its
 * service location.
 */
package admin.draveren.me.rw_operator.data.draverenApi.responses

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class RegisterDeviceResponse(val success: Boolean) : BaseResponse<RegisterDeviceResponse.Data>() {
  data class Data(
    @SerializedName("id") val id: Long,
    @SerializedName("type") val type: String,
    @SerializedName("created_at") val createdAt: String,
    @SerializedName("updated_at") val updatedAt: String,
    @SerializedName("name") val name: String,
    @SerializedName("service_location_id") val service_location_id: Long
  ) : Serializable
}
