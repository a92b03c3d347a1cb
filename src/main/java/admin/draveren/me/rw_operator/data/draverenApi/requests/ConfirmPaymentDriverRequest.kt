/*
 * Holds a payment confirmation id, amount and code under snake_case JSON keys, and implements
 * Serializable for Java serialization too.
 */
package admin.draveren.me.rw_operator.data.draverenApi.requests

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ConfirmPaymentDriverRequest(
    @SerializedName("payment_confirmation_id")
    val paymentConfirmationId: Int,
    @SerializedName("amount")
    val amount: Float,
    @SerializedName("code")
    val code: String
): Serializable
