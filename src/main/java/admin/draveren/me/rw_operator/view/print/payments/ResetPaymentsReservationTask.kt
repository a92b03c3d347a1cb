/*
 * Passes the new payments and the activity's full reservation to the interactor's payment reset,
 * returning its result unchanged; ResetPaymentsTask runs it on IO.
 */
package admin.draveren.me.rw_operator.view.print.payments

import admin.draveren.me.rw_operator.data.dto.PaymentTypeDto

class ResetPaymentsReservationTask internal constructor(
    private val activity: SelectPaymentServicesActivity,
    private val newPayments: List<PaymentTypeDto>
) {

    suspend fun run() = activity.cashboxInteractor.resetPaymentReservation(
        newPayments,
        activity.reservationFull
    )
}
