/*
 * Recalculates and shows the totals for the chosen payment types. The calculation runs on the IO
 * dispatcher, then back on the calling context the total and remaining amounts are stored in the
 * activity and written to their text views. Finally the sum content replaces its spinner.
 */
package admin.draveren.me.rw_operator.view.print.payments

import admin.draveren.me.rw_operator.R
import admin.draveren.me.rw_operator.data.dto.PaymentTypeDto
import admin.draveren.me.rw_operator.utils.getIO
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import kotlinx.coroutines.withContext

internal suspend fun SelectPaymentServicesActivity.loadPaymentsSumBody(paymentTypes: List<PaymentTypeDto>) {
    // The activity's reservation and services are passed along with the given payment types.
    val price = withContext(getIO()) {
        cashboxInteractor.calculatePayments(
            reservationFull,
            paymentTypes,
            services
        )
    }
    totalSum = price.price_with_discount
    remainingSum = price.remainingAmount
    findViewById<AppCompatTextView>(R.id.textViewTotal).text = totalSum.toString()
    findViewById<AppCompatTextView>(R.id.textViewRemaining).text = remainingSum.toString()
    // Payment is only possible once nothing remains to be paid
    findViewById<Button>(R.id.buttonPay).isEnabled = remainingSum.toDouble() == 0.0
    // Adding a payment type is enabled whatever the remaining amount.
    findViewById<Button>(R.id.buttonAddPaymentType).isEnabled = true
    findViewById<LinearLayout>(R.id.contentSum).visibility = View.VISIBLE
    findViewById<ProgressBar>(R.id.progressBarSum).visibility = View.GONE
}
