/*
 * Handles uncaught failures of the payment reset: it hands the throwable to the activity and hides
 * progress, since ResetPaymentsTask reaches its own hideProgress only on success; no stack trace
 * is printed.
 */
package admin.draveren.me.rw_operator.view.print.payments

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class ResetPaymentsExceptionHandler internal constructor(private val activity: SelectPaymentServicesActivity) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        activity.handleThrowable(exception)
        activity.hideProgress()
    }

}
