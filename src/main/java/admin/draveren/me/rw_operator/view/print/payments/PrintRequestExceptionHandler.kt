/*
 * Handles uncaught failures of the print-request coroutine: it prints the stack trace, passes the
 * throwable to the activity, then hides progress, because PrintRequestTask skips its own
 * hideProgress when the uuid request throws.
 */
package admin.draveren.me.rw_operator.view.print.payments

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class PrintRequestExceptionHandler internal constructor(private val activity: SelectPaymentServicesActivity) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        exception.printStackTrace()
        activity.handleThrowable(exception)
        activity.hideProgress()
    }

}
