/*
 * Holds Gson-mapped, Serializable totals for a reservation history query: counts, sums and a
 * nested breakdown of payments by method.
 */
package admin.draveren.me.rw_operator.data.draverenApi.responses.dto

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal

/**
 * The top-level sums are Float, fullyPaid and notFullyPaid are Int counts, and the nested payment
 * amounts use BigDecimal.
 */
data class HistoryReservationTotalResponse(
    @SerializedName("count")
    val count: Int,
    @SerializedName("added_bonuses")
    val added_bonuses: Float,
    @SerializedName("price_sum")
    val price_sum: Float,
    @SerializedName("rounded_price_sum")
    val rounded_price_sum: Float,
    @SerializedName("paid_with_bonuses_sum")
    val paid_with_bonuses_sum: Float,
    @SerializedName("reservation_payments")
    val reservation_payments: ReservationPayments,
    @SerializedName("fully_paid")
    val fullyPaid: Int,
    @SerializedName("not_fully_paid")
    val notFullyPaid: Int,
) : Serializable {
    /**
     * Splits payments into wire, bonuses, cash and card beside a total; nothing here checks that
     * the parts add up to total.
     */
    data class ReservationPayments(
        @SerializedName("wire")
        val wire: BigDecimal,
        @SerializedName("total")
        val total: BigDecimal,
        @SerializedName("bonuses")
        val bonuses: BigDecimal,
        @SerializedName("cash")
        val cash: BigDecimal,
        @SerializedName("card")
        val card: BigDecimal,
    ) : Serializable
}
