/*
 * Describes one payment in a request: its destination, its amount, and an own id and confirmation
 * id that may both be null.
 */
package admin.draveren.me.rw_operator.data.draverenApi.requests.dto

import com.google.gson.annotations.SerializedName

data class PaymentType(
    @SerializedName("id")
    val id: Long?,
    @SerializedName("payment_destination_id")
    val destination_id: String,
    @SerializedName("amount")
    val amount: Double,
    @SerializedName("payment_confirmation_id")
    val payment_confirmation_id: Long?
)
