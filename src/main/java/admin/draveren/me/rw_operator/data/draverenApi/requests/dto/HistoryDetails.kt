/*
 * Holds a reservation history list with its totals: counts, bonus and price sums as floats, and
 * amounts for each payment method as BigDecimal.
 */
package admin.draveren.me.rw_operator.data.draverenApi.requests.dto

import admin.draveren.me.rw_operator.data.dto.HistoryReservationDto

import java.io.Serializable
import java.math.BigDecimal

/**
 * No field carries SerializedName, so Gson uses the Kotlin property names, camelCase and
 * snake_case alike, as keys.
 */
data class HistoryDetails(
    val historyReservationList: List<HistoryReservationDto>,
    val total: Total
) : Serializable {
    data class Total(
        val count: Int,
        val added_bonuses: Float,
        val price_sum: Float,
        val rounded_price_sum: Float,
        val paid_with_bonuses_sum: Float,
        val payments: Payments,
        val fullyPaid: Int,
        val notFullyPaid: Int
    ) : Serializable {
        data class Payments(
            val wire: BigDecimal,
            val total: BigDecimal,
            val bonuses: BigDecimal,
            val cash: BigDecimal,
            val card: BigDecimal
        ) : Serializable
    }
}
