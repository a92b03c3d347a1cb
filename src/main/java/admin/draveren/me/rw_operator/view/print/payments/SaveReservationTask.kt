/*
 * Runs the reservation save on IO, then hides progress and passes the returned should-print flag
 * to the action; if the save throws, both steps are skipped.
 */
package admin.draveren.me.rw_operator.view.print.payments

import admin.draveren.me.rw_operator.utils.IO

import kotlinx.coroutines.withContext

class SaveReservationTask internal constructor(
    private val activity: SelectPaymentServicesActivity,
    private val action: (Boolean) -> Unit
) {

    suspend fun run() {
        val shouldPrint = withContext(IO) { SaveReservationShouldPrintTask(activity).run() }
        activity.hideProgress()
        action(shouldPrint)
    }
}
