/*
 * Carries a payment confirmation id and its confirmed flag, which Gson reads from the named JSON
 * keys and BaseResponse receives as Data.
 */
package admin.draveren.me.rw_operator.data.draverenApi.responses

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ConfirmPaymentDriverResponse : BaseResponse<ConfirmPaymentDriverResponse.Data>() {

    data class Data(
        @SerializedName("payment_confirmation_id") val paymentConfirmationId: Int,
        @SerializedName("confirmed") val confirmed: Boolean
    ): Serializable
}
