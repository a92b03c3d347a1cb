/*
 * Payment totals for reservations, mapped from JSON by Gson and Serializable, in two groups,
 * success and paid, each with a total, a discount and an optional split by payment method.
 */
package admin.draveren.me.rw_operator.data.draverenApi.responses.dto

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PaymentsForReservations(
    @SerializedName("success") val success: Payment?,
    @SerializedName("paid") val paid: Payment?
): Serializable {
    /**
     * discount and total are non-null Floats, but by_payment_type may be null, so check it before
     * reading the per-method amounts.
     */
    data class Payment(
        @SerializedName("by_payment_type") val by_payment_type: ByPaymentType?,
        @SerializedName("discount") val discount: Float,
        @SerializedName("total") val total: Float
    ): Serializable {
        data class ByPaymentType(
            @SerializedName("bonuses") val bonuses: Float,
            @SerializedName("wire") val wire: Float,
            @SerializedName("cash") val cash: Float,
            @SerializedName("fuel_card") val fuel_card: Float,
            @SerializedName("card") val card: Float
        ): Serializable
    }
}
