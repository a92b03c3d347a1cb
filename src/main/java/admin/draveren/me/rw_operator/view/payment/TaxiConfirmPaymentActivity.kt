/*
 * Confirms a taxi wash payment: it shows the driver and amount, runs a verification-code dialog,
 * then shows a saving, error or accepted panel. It reads the lane, taxi and service list from
 * intent extras to build the injected presenter, and the presenter drives the screen through the
 * View methods. Four included panels share the layout, and each state method shows one of them and
 * hides the other three. The dialog and its inflated view are kept in fields so countdown,
 * progress and error callbacks can reach them while it is open.
 */
package admin.draveren.me.rw_operator.view.payment

import admin.draveren.me.rw_operator.R
import admin.draveren.me.rw_operator.data.dto.PhotoDto
import admin.draveren.me.rw_operator.data.dto.ServiceLaneDto
import admin.draveren.me.rw_operator.data.dto.TaxiDto
import admin.draveren.me.rw_operator.data.dto.WashServiceDto
import admin.draveren.me.rw_operator.di.providers.TaxiConfirmPaymentProvider
import admin.draveren.me.rw_operator.utils.setVisibleOrGone
import admin.draveren.me.rw_operator.view.base.BaseMvpActivity
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import java.util.ArrayList

class TaxiConfirmPaymentActivity : BaseMvpActivity<TaxiConfirmPaymentContract.View, TaxiConfirmPaymentContract.Presenter>(), TaxiConfirmPaymentContract.View {

    companion object {
        private val TAG = TaxiConfirmPaymentActivity::class.java.simpleName
        /**
         * Keys are prefixed with the class name so they stay distinct from other extras on the
         * same intent.
         */
        private val KEY_SERVICE_LANE = "$TAG-KEY_SERVICE_LANE"
        private val KEY_LIST_SERVICES = "$TAG-KEY_LIST_SERVICES"
        private val KEY_LIST_PHOTOS = "$TAG-KEY_LIST_PHOTOS"
        private val KEY_TAXI = "$TAG-KEY_TAXI"

        /**
         * Builds the intent that initInjects reads back; the lists are passed as ArrayList so they
         * go in as Serializable extras.
         */
        fun getIntent(context: Context, serviceLane: ServiceLaneDto, taxiDto: TaxiDto, services: ArrayList<WashServiceDto>, photos: ArrayList<PhotoDto>): Intent {
            return Intent(context, TaxiConfirmPaymentActivity::class.java).apply {
                putExtra(KEY_SERVICE_LANE, serviceLane)
                putExtra(KEY_TAXI, taxiDto)
                putExtra(KEY_LIST_SERVICES, services)
                putExtra(KEY_LIST_PHOTOS, photos)
            }
        }

    }

    /**
     * Current verification dialog; null until showVerificationDialog runs and again after
     * onDestroy, so the dialog callbacks below do nothing then.
     */
    private var dialog: AlertDialog? = null
    /**
     * Inflated content of that dialog, used to look up its code field, countdown text, resend
     * button and progress bar.
     */
    private var dialogView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_confirm_payment_taxi)
        initListeners()
    }

    private fun initListeners() {
        findViewById<Toolbar>(R.id.toolbar).apply {
            setNavigationOnClickListener {
                onBackPressed()
            }
        }
        findViewById<Button>(R.id.buttonSendVerifyCode).apply {
            setOnClickListener {
                // This only requests a code; the dialog itself appears when the presenter calls
                // showVerificationDialog.
                presenter.sendVerificationCode()
            }
        }
        findViewById<Button>(R.id.buttonCancel).apply {
            setOnClickListener {
                // Cancel returns RESULT_CANCELED, unlike the RESULT_OK the accept button sends from
                // the finish state.
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
        }
    }

    override fun initInjects() {
        // Each cast throws if its extra is missing or of another type, so the activity must be
        // started with getIntent.
        val taxi = intent.getSerializableExtra(KEY_TAXI) as TaxiDto
        val serviceLaneDto = intent.getSerializableExtra(KEY_SERVICE_LANE) as ServiceLaneDto
        val listServices = intent.getSerializableExtra(KEY_LIST_SERVICES) as ArrayList<WashServiceDto>
        val listPhotos = intent.getSerializableExtra(KEY_LIST_PHOTOS) as ArrayList<PhotoDto>

        // Builds the subcomponent from the services, taxi and lane and injects this activity,
        // which is how the presenter gets its data.
        TaxiConfirmPaymentProvider.getTaxiPaymentConfirmSubcomponent(listServices, taxi, serviceLaneDto).inject(this)
    }

    override fun clearInjects() {
        // Paired with initInjects: clears what the provider built for this screen.
        TaxiConfirmPaymentProvider.clear()
    }

    /**
     * Shows the payment panel with the driver's name, masked phone and amount; the amount goes
     * into an editable field.
     */
    override fun setConfirmationState(name: String, phone: String, sum: String) {
        findViewById<View>(R.id.includePaymentTaxi).visibility = View.VISIBLE
        findViewById<View>(R.id.includeAcceptPayment).visibility = View.GONE
        findViewById<View>(R.id.includeSaving).visibility = View.GONE
        findViewById<View>(R.id.includeErrorState).visibility = View.GONE

        // The phone is appended to a fixed masking prefix rather than formatted.
        findViewById<TextView>(R.id.textViewDriverPhone).text = "+*(...)..." + phone
        findViewById<TextView>(R.id.textViewDriverName).text = name
        findViewById<EditText>(R.id.editTextAmountPrice).apply {
            setText(sum)
        }
    }

    override fun setSavingState() {
        findViewById<View>(R.id.includeSaving).visibility = View.VISIBLE
        findViewById<View>(R.id.includeAcceptPayment).visibility = View.GONE
        findViewById<View>(R.id.includePaymentTaxi).visibility = View.GONE
        findViewById<View>(R.id.includeErrorState).visibility = View.GONE
    }

    /**
     * Shows the error on the dialog's code field; does nothing if no dialog has been inflated.
     */
    override fun showInvalidCode() {
        dialogView?.let{
            it.findViewById<EditText>(R.id.editVerificationCode)?.apply {
                error = getString(R.string.error_invalid_verification_code)
            }
        }
    }

    /**
     * Listeners are set again each time this state is shown; retry calls saveReservation again,
     * and dismiss leaves the same way as the toolbar back button.
     */
    override fun setErrorSavingState(message: String) {
        findViewById<View>(R.id.includeErrorState).visibility = View.VISIBLE
        findViewById<View>(R.id.includeSaving).visibility = View.GONE
        findViewById<View>(R.id.includeAcceptPayment).visibility = View.GONE
        findViewById<View>(R.id.includePaymentTaxi).visibility = View.GONE

        findViewById<Button>(R.id.buttonDissmissScreen).apply {
            setOnClickListener {
                onBackPressed()
            }
        }
        findViewById<Button>(R.id.buttonResendRequest).apply {
            setOnClickListener {
                presenter.saveReservation()
            }
        }
        findViewById<TextView>(R.id.errorTextMessage).text = message
    }

    /**
     * Each call inflates a fresh view and replaces both fields, so later callbacks target the
     * newest dialog.
     */
    override fun showVerificationDialog(phone: String) {

        val builder = AlertDialog.Builder(this, R.style.DialogTheme_Transparent)

        // Inflated with no parent because the dialog builder supplies the container through
        // setView.
        dialogView = layoutInflater.inflate(R.layout.dialog_confirm_payment_driver, null)
        dialogView?.let {
            it.findViewById<ImageButton>(R.id.imageButtonCancel)?.apply {
                setOnClickListener{
                    dialog?.dismiss()
                }
            }
        }

        dialogView?.let {
            it.findViewById<TextView>(R.id.dialogPhoneNumber)?.apply { text = getString(R.string.dialog_confirm_payments_driver_phone_mask, phone) }
        }
        dialogView?.let {
            it.findViewById<EditText>(R.id.editVerificationCode)?.apply {
                addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable) {

                    }

                    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

                    }

                    // The confirm button is enabled once at least 3 characters are entered
                    override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
                        dialogView?.let {
                            it.findViewById<Button>(R.id.buttonConfirmVerification)?.apply {
                                // For example, typing 12 keeps the button disabled and typing 123
                                // enables it.
                                isEnabled = text.length >= 3
                            }
                        }
                    }

                })
            }

        }

        dialogView?.let {
            it.findViewById<Button>(R.id.buttonConfirmVerification)?.apply {
                setOnClickListener {
                    // The code is read from the dialog at click time and passed to the presenter
                    // as entered, including any spaces.
                    val code = dialog?.findViewById<EditText>(R.id.editVerificationCode)?.text.toString()
                    presenter.checkVerificationCode(code)
                }
            }
        }

        dialogView?.let {
            it.findViewById<Button>(R.id.resendCodeButton)?.apply {
                setOnClickListener {
                    // setTimerTick hides this button while a countdown runs, and timerFinish shows
                    // it again.
                    presenter.resendCode()
                }
            }
        }
        builder.setView(dialogView)

        dialog = builder.create()
        dialog?.apply {
            // Not cancelable, so back and outside taps don't close it; it closes through the
            // cancel button, hideConfirmDialog, setFinishState or onDestroy.
            setCancelable(false)
        }
        dialog?.show()

    }

    /**
     * Called per countdown tick: it swaps the resend button for a seconds label; for example,
     * seconds 42 fills the counter string with "42".
     */
    override fun setTimerTick(seconds: Long) {
        dialogView?.let {
            it.findViewById<Button>(R.id.resendCodeButton)?.visibility = View.GONE
            it.findViewById<TextView>(R.id.secondsTextView)?.visibility = View.VISIBLE
            it.findViewById<TextView>(R.id.secondsTextView)?.apply {
                text = getString(R.string.dialog_confirm_payments_send_again_counter, seconds.toString())
            }
        }
    }

    /**
     * Toggles the progress bar inside the dialog; this and hideProgressConfirm do nothing once the
     * dialog view is null.
     */
    override fun showProgressConfirm() {
        dialogView?.let {
            it.findViewById<ProgressBar>(R.id.progressBarConfirm)?.setVisibleOrGone(true)
        }
    }

    override fun hideProgressConfirm() {
        dialogView?.let {
            it.findViewById<ProgressBar>(R.id.progressBarConfirm)?.setVisibleOrGone(false)
        }
    }

    override fun hideConfirmDialog() {
        dialog?.dismiss()
    }

    /**
     * Reverses setTimerTick so the code can be requested again.
     */
    override fun timerFinish() {
        dialogView?.let {
            it.findViewById<Button>(R.id.resendCodeButton)?.visibility = View.VISIBLE
            it.findViewById<TextView>(R.id.secondsTextView)?.visibility = View.GONE
        }
    }

    /**
     * Dismisses the dialog before showing the accepted panel, whose button finishes with
     * RESULT_OK.
     */
    override fun setFinishState() {
        dialog?.dismiss()

        findViewById<View>(R.id.includeAcceptPayment).visibility = View.VISIBLE
        findViewById<View>(R.id.includePaymentTaxi).visibility = View.GONE
        findViewById<View>(R.id.includeSaving).visibility = View.GONE
        findViewById<View>(R.id.includeErrorState).visibility = View.GONE

        findViewById<Button>(R.id.buttonAcceptExecution).setOnClickListener {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }


    /**
     * Dismissing here keeps the dialog's window from outliving the activity, and nulling both
     * fields turns later dialog callbacks into no-ops.
     */
    override fun onDestroy() {
        super.onDestroy()
        dialog?.dismiss()
        dialogView = null
        dialog = null
    }

}
