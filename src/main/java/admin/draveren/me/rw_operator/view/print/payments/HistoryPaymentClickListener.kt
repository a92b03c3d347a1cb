/*
 * Click handler that asks the activity to refund one payment group, passing the group and its
 * payment types exactly as they were given at construction.
 */
package admin.draveren.me.rw_operator.view.print.payments

import admin.draveren.me.rw_operator.data.dto.PaymentTypeDto
import android.view.View

class HistoryPaymentClickListener(
    private val group: PaymentTypeDto.Group,
    private val paymentTypes: List<PaymentTypeDto>,
    private val activity: SelectPaymentServicesActivity,
    private val historyPaymentTypes: Map<PaymentTypeDto.Group, List<PaymentTypeDto>>,
    private val isRefund: Boolean
) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.refundPayment(group, paymentTypes)
    }
}
