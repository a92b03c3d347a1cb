/*
 * Runs the payment reset on the IO dispatcher, then, back on the caller's context, hides progress
 * and invokes the callback; if the reset throws, neither of these runs.
 */
package admin.draveren.me.rw_operator.view.print.payments

import admin.draveren.me.rw_operator.data.dto.PaymentTypeDto
import admin.draveren.me.rw_operator.utils.IO

import kotlinx.coroutines.withContext

class ResetPaymentsTask internal constructor(
    private val activity: SelectPaymentServicesActivity,
    private val newPayments: List<PaymentTypeDto>,
    private val func: () -> Unit
) {

    suspend fun run() {
        withContext(IO) {
            ResetPaymentsReservationTask(activity, newPayments).run()
        }
        activity.hideProgress()
        func()
    }
}
