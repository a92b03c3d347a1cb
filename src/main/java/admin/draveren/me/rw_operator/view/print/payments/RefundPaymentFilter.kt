/*
 * Predicate that keeps a payment type only when its id matches some entry of the refund list, so
 * an empty list rejects everything.
 */
package admin.draveren.me.rw_operator.view.print.payments

import admin.draveren.me.rw_operator.data.dto.PaymentTypeDto

class RefundPaymentFilter(private val paymentTypesRefund: List<PaymentTypeDto>) :
    (PaymentTypeDto) -> Boolean {

    override fun invoke(paymentType: PaymentTypeDto): Boolean {
        return paymentTypesRefund.any { paymentType.id == it.id }
    }
}
