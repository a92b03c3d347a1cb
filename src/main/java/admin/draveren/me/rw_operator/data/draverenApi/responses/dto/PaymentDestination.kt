/*
 * A payment destination decoded by Gson whose id is a String, not a number, with device_identifier
 * the only nullable field; unlike several sibling records it does not implement Serializable.
 */
package admin.draveren.me.rw_operator.data.draverenApi.responses.dto

import com.google.gson.annotations.SerializedName

data class PaymentDestination(
    @SerializedName("id")
    val id: String,
    @SerializedName("label")
    val label: String,
    @SerializedName("payment_type")
    val payment_type: String,
    @SerializedName("payment_type_id")
    val payment_type_id: Int,
    @SerializedName("requires_confirmation")
    val requires_confirmation: Boolean,
    @SerializedName("to_financial_center_id")
    val to_financial_center_id: Int,
    @SerializedName("device_identifier")
    val device_identifier: String?
)
