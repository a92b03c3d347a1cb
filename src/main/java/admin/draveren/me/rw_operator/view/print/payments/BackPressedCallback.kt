package admin.draveren.me.rw_operator.view.print.payments

class BackPressedCallback(private val activity: SelectPaymentServicesActivity) :
    (Boolean) -> Unit {

    // Falls back to the default back navigation regardless of the result
    override fun invoke(isEnabled: Boolean) {
        activity.accessOnBackPressed()
    }
}
