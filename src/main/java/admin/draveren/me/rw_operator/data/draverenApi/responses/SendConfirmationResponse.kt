/*
 * Reads a BaseResponse payload that holds one Int, taken by Gson from the payment_confirmation_id
 * key.
 */
package admin.draveren.me.rw_operator.data.draverenApi.responses

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class SendConfirmationResponse : BaseResponse<SendConfirmationResponse.Data>() {

    data class Data(
        @SerializedName("payment_confirmation_id")
        val payment_confirmation_id: Int
    ): Serializable
}
