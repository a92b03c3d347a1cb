/*
 * Coroutine exception handler for the payment sum calculation that logs the failure to Crashlytics
 * and lets the activity report it.
 */
package admin.draveren.me.rw_operator.view.print.payments

import admin.draveren.me.rw_operator.R
import admin.draveren.me.rw_operator.utils.logCrashlyticsException
import android.view.View
import android.widget.ProgressBar
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class PaymentsSumExceptionHandler(key: CoroutineContext.Key<*>, private val activity: SelectPaymentServicesActivity) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        logCrashlyticsException(exception)
        activity.handleThrowable(exception)
        // The sum spinner is hidden last, so a failed calculation does not leave the screen stuck
        // in its loading state.
        activity.findViewById<ProgressBar>(R.id.progressBarSum).visibility = View.GONE
    }
}
