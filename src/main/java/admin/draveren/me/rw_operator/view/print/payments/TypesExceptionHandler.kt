/*
 * Coroutine exception handler for loading payment types that hands the failure to the activity and
 * hides its progress indicator, so a failed load leaves no spinner.
 */
package admin.draveren.me.rw_operator.view.print.payments

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class TypesExceptionHandler(
    key: CoroutineContext.Key<*>,
    private val activity: SelectPaymentServicesActivity
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        activity.handleThrowable(exception)
        activity.hideProgress()
    }
}
