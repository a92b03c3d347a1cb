package admin.draveren.me.rw_operator.view.print.payments

/**
 * Runs after the back-press save; leaves the screen whatever the save returned.
 */
class OnBackPressedSaveAction internal constructor(private val onBackPressed: SelectPaymentServicesActivityOnBackPressed) :
    (Boolean) -> Unit {
    override fun invoke(shouldPrint: Boolean) = BackPressedCallback(onBackPressed.activity).invoke(shouldPrint)
}
