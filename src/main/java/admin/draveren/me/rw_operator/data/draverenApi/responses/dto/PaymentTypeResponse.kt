/*
 * Gson-decoded type name and amount, the amount kept as text; either may be null.
 */
package admin.draveren.me.rw_operator.data.draverenApi.responses.dto

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class PaymentTypeResponse(
    @SerializedName("amount")
    val amount: String?,
    @SerializedName("type_name")
    val type_name: String?
): Serializable
