/*
 * When invoked, asks the activity to save the reservation with an OnBackPressedSaveAction built
 * around this callback.
 */
package admin.draveren.me.rw_operator.view.print.payments

class SelectPaymentServicesActivityOnBackPressed internal constructor(internal val activity: SelectPaymentServicesActivity) :
    Function0<Unit> {
    override fun invoke() = activity.saveReservation(OnBackPressedSaveAction(this))
}
