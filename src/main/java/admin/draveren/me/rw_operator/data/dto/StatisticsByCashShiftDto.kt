/*
 * Holds one cash shift's statistics, where every top-level group is nullable and may be absent,
 * while the nested records need non-null values.
 */
package admin.draveren.me.rw_operator.data.dto

import java.math.BigDecimal

data class StatisticsByCashShiftDto(
    val cash_shift: CashShiftDto?,
    val fcs: List<Fc>?,
    val marketing: Marketing?,
    val payments_for_reservations: PaymentsForReservationsDto?
) {
    data class Avatar(
        val url: String?
    )

    /**
     * These amounts are Float, so they carry binary rounding, unlike the BigDecimal amounts in Fc.
     */
    data class Marketing(
        val average_with_bonuses: Float,
        val average_without_bonuses: Float,
        val bonuses_income: Float,
        val bonuses_outcome: Float,
        val discounts_outcome: Float
    )

    data class Fc(
        val amount_on_end: BigDecimal,
        val amount_on_start: BigDecimal,
        val income: BigDecimal,
        val name: String,
        val outcome: BigDecimal
    )
}
