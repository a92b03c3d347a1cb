/*
 * Loads payment destinations on the IO dispatcher and splits the reservation's payments into
 * printed history and unprinted ones. It fills the types adapter outside refund mode, computes the
 * sum for unprinted payments, then reveals the content.
 */
package admin.draveren.me.rw_operator.view.print.payments

import admin.draveren.me.rw_operator.R
import admin.draveren.me.rw_operator.utils.getIO
import android.view.View
import android.widget.LinearLayout
import kotlinx.coroutines.withContext

internal suspend fun SelectPaymentServicesActivity.loadTypesBody() {
    val paymentTypes = withContext(getIO()) {
        cashboxInteractor.getPaymentDestinations()
    }
    val payments = reservationFull.payments.filter { it.notPrinted() }
    // Already printed payments are shown as history, grouped by their payment group
    reservationFull.payments.filter { it.printed() }.groupBy { it.payment_group!! }
        .also {
            initHistoryPayments(it, isRefund)
        }

    if (!isRefund)
        paymentTypesAdapter.setData(paymentTypes, payments)

    // Only unprinted payments count toward the sum.
    loadPaymentsSum(payments)
    findViewById<LinearLayout>(R.id.contentContainer).visibility = View.VISIBLE
    hideProgress()
}
