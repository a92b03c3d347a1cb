/*
 * Fetches a print request uuid off the calling thread, then hides progress and opens the
 * check-printing screen for that uuid and the cashbox's organization, expecting a result.
 */
package admin.draveren.me.rw_operator.view.print.payments

import admin.draveren.me.rw_operator.utils.IO
import admin.draveren.me.rw_operator.view.print.PrintCheckActivity

import kotlinx.coroutines.withContext

class PrintRequestTask internal constructor(private val activity: SelectPaymentServicesActivity) {
    suspend fun run() {
        // Suspends until the IO work returns, so the screen is opened only once a uuid exists.
        val uuid = withContext(IO) { PrintRequestUuidTask(activity).run() }
        activity.hideProgress()
        activity.startActivityForResult(
            PrintCheckActivity.getIntent(
                activity,
                uuid,
                activity.cashboxInteractor.organizationId,
                false
            ), 241
        )
    }
}
