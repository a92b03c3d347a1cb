/*
 * Gson body asking to send a confirmation code for a taxi car, user and car model, with the chosen
 * services.
 */
package admin.draveren.me.rw_operator.data.draverenApi.requests

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class SendConfirmationCodeRequest(
    @SerializedName("taxi_car_id") val taxiCarId: Long,
    @SerializedName("user_id") val userId: Long,
    @SerializedName("car_model_id") val carModelId: Long,
    @SerializedName("services") val services: List<Service>,
): Serializable {

    /**
     * Wraps each service id as an object under the key service_id.
     */
    class Service(
        @SerializedName("service_id") val serviceId: Long
    )
}
