/*
 * Same figures as the payment calculation holder, minus remainingAmount.
 */
package admin.draveren.me.rw_operator.data.dto

data class CalculateServicesDto(
	val count: Int,
	val price_without_discount: Double,
	val price_with_discount: Double,
	val discount: Double,
	val duration: Int
)
