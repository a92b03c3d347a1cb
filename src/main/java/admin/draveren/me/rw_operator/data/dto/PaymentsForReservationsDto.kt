/*
 * Holds payment totals for reservations in two optional groups, success and paid, each with a
 * discount, a total and amounts split by payment type; all parts are Serializable.
 */
package admin.draveren.me.rw_operator.data.dto

import java.io.Serializable

data class PaymentsForReservationsDto(
        val success: Payment?,
        val paid: Payment?) : Serializable {
    data class Payment(
            val by_payment_type: ByPaymentType,
            val discount: Float,
            val total: Float) : Serializable {

        data class ByPaymentType(
                val bonuses: Float,
                val wire: Float,
                val cash: Float,
                val fuel_card: Float,
                val card: Float) : Serializable
    }
}
