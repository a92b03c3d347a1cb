/*
 * Handles uncaught failures of the reservation save: it passes the throwable to the activity and
 * hides progress, because SaveReservationTask hides it only after the save returns; the action
 * callback is never invoked here.
 */
package admin.draveren.me.rw_operator.view.print.payments

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class SaveReservationExceptionHandler internal constructor(private val activity: SelectPaymentServicesActivity) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        activity.handleThrowable(exception)
        activity.hideProgress()
    }

}
