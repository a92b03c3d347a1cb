/*
 * Immutable holder of payment calculation figures, with data-class equality and copy.
 */
package admin.draveren.me.rw_operator.data.dto

data class CalculatePaymentsDto(
    val count: Int,
    val price_without_discount: Double,
    val price_with_discount: Double,
    val remainingAmount: Double,
    val discount: Double,
    val duration: Int
)
