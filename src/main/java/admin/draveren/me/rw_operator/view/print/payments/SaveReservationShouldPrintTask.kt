/*
 * Saves the reservation with a merged payment list and returns the interactor's boolean, which
 * SaveReservationTask passes on as the should-print flag.
 */
package admin.draveren.me.rw_operator.view.print.payments

import admin.draveren.me.rw_operator.data.dto.PaymentTypeDto

import java.util.ArrayList

class SaveReservationShouldPrintTask internal constructor(private val activity: SelectPaymentServicesActivity) {
    suspend fun run(): Boolean  {
        val payments = activity.paymentTypesAdapter.payments
        val payments2 = activity.reservationFull.payments
        // Already printed payments are kept, the selected ones are appended
        val saved: MutableList<PaymentTypeDto> = ArrayList()
        for (one in payments2) if (one.printed()) saved.add(one)
        // Example: a reservation holding printed A and unprinted X, with B selected, gives [A, B];
        // X is dropped.
        val allPayments = saved + payments
        // apply changes the activity's own reservation before the save, so the merged list stays
        // on it even if saving throws.
        return activity.cashboxInteractor.saveReservation(activity.reservationFull.apply {
            this@apply.payments = allPayments
        })
    }
}
