/*
 * Loads the details of one print request, turns them into a cashbox Check and either shows a
 * preview or prints at once. onCreate checks the intent extras and wires the views. onStart loads
 * the data until it arrives once and checks the cash shift on every start. The print button either
 * prints directly or first sends the card amount to the acquiring screen, whose answer comes back
 * through onActivityResult. Printing, refusal and cancelling each report to CashboxInteractor
 * before the screen finishes, and all of them share the lateinit check that loadData sets.
 */
package admin.draveren.me.rw_operator.view.print

import admin.draveren.me.rw_operator.R
import admin.draveren.me.rw_operator.business.interactors.printcheck.CashboxInteractor
import admin.draveren.me.rw_operator.business.interactors.printcheck.CheckMapper
import admin.draveren.me.rw_operator.data.dto.WashServiceDto
import admin.draveren.me.rw_operator.di.ComponentProvider
import admin.draveren.me.rw_operator.utils.IO
import admin.draveren.me.rw_operator.utils.UI
import admin.draveren.me.rw_operator.utils.isEmptyOrBlank
import admin.draveren.me.rw_operator.utils.logCrashlytics
import admin.draveren.me.rw_operator.utils.logCrashlyticsException
import admin.draveren.me.rw_operator.utils.logI
import admin.draveren.me.rw_operator.utils.showToast
import admin.draveren.me.rw_operator.view.base.BaseOldActivity
import admin.draveren.me.rw_operator.view.base.ServicesAdapter

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.draveren.acquiring.api.connector.AcquiringPaymentScreen
import com.draveren.cashbox.api.entity.Check
import com.draveren.cashbox.api.entity.PaymentType

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_details_print_check.*
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PrintCheckActivity : BaseOldActivity() {

    companion object {
        /**
         * Used only for the acquiring payment screen; onActivityResult routes this code and no
         * other.
         */
        private const val PRINT_CHECK_REQUEST_CODE = 1242
        private val TAG = PrintCheckActivity::class.java.simpleName
        /**
         * Each key is prefixed with the class's simple name, so KEY_REQUEST_ID becomes
         * "PrintCheckActivity-KEY_REQUEST_ID" and cannot clash with another screen's extras.
         */
        private val KEY_REQUEST_ID = TAG + "-" + "KEY_REQUEST_ID"
        private val KEY_ORGANIZATION_ID = TAG + "-" + "KEY_ORGANIZATION_ID"
        private val KEY_PRINT_IMMEDIATELY = TAG + "-" + "KEY_PRINT_IMMEDIATELY"

        /**
         * A blank requestId or an organizationId of -1 makes onCreate show an error and finish.
         */
        fun getIntent(context: Context, requestId: String, organizationId: Long, printImmediately: Boolean): Intent {
            val intent = Intent(context, PrintCheckActivity::class.java)
            intent.putExtra(KEY_REQUEST_ID, requestId)
            intent.putExtra(KEY_ORGANIZATION_ID, organizationId)
            intent.putExtra(KEY_PRINT_IMMEDIATELY, printImmediately)
            return intent
        }
    }

    override fun onBackPressed() {
        // Back navigation is disabled on this screen
    }

    /**
     * Both are filled by the PrintCheck subcomponent in initInjects, and onDestroy clears that
     * component.
     */
    @Inject lateinit var cashboxInteractor: CashboxInteractor
    @Inject lateinit var acquiringPaymentScreen: AcquiringPaymentScreen

    private lateinit var requestId: String
    /**
     * -1 marks a missing extra; onCreate and onStart both test for it.
     */
    private var organizationId: Long = -1
    private var printImmediately: Boolean = false

    private lateinit var adapter: ServicesAdapter
    /**
     * Set only by loadData; printCheckClick, handlePrintCheckAnswer and logErrorAndExit all read
     * it.
     */
    private lateinit var check: Check
    /**
     * Turns true only after the check is mapped, so any failure before that point lets the next
     * onStart load again.
     */
    private var isLoadedData = false

    override fun initInjects() {
        super.initInjects()
        ComponentProvider.PrintCheck.getPrintCheckSubcomponent(this)
                .inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_details_print_check)
        logI(this, "Activity opened, extras is ${intent.extras != null}")
        // An intent without this extra throws here, before the blank check below is reached.
        requestId = intent.getStringExtra(KEY_REQUEST_ID)!!
        organizationId = intent.getLongExtra(KEY_ORGANIZATION_ID, -1)
        printImmediately = intent.getBooleanExtra(KEY_PRINT_IMMEDIATELY, false)
        // The early return skips initRecycler and initListeners, which is why onStart must repeat
        // this guard.
        if (organizationId == -1L || requestId.isEmptyOrBlank()) {
            val exception = IllegalStateException("Empty intent extra $intent")
            logCrashlyticsException(exception)
            showError(getString(R.string.print_check_error_null)) {
                finish()
            }
            return
        }
        initRecycler()
        initListeners()
    }

    override fun onStart() {
        super.onStart()
        // onStart still runs after onCreate bailed out, and without this guard loadData would use
        // the uninitialized adapter and buttons.
        if (organizationId == -1L || requestId.isEmptyOrBlank()) return
        // The request details load until they arrive once, and every start checks the shift again.
        if (!isLoadedData) loadData(printImmediately)

        // An empty shift is checked first, so at most one of the two alerts appears.
        if (cashboxInteractor.isShiftIsEmpty()) {
            showAlertShiftIsEmpty()
        } else if (cashboxInteractor.isShiftIsExceeded()) {
            showAlertShiftIsExceeded()
        }
    }

    fun showAlertShiftIsEmpty() {
        val message = getString(R.string.alert_shift_is_empty)
        val actionText = getString(R.string.alert_shift_is_empty_action_open)
        showErrorWithPositiveButton(message, actionText, {
            // A negative request code means no result comes back to onActivityResult. When this
            // screen starts again, onStart checks the shift again.
            startActivityForResult(CashShitRequestActivity.getIntent(this, CashShitRequestActivity.Type.OPEN), -1)
        }, {
            finish()
        })
    }

    fun showAlertShiftIsExceeded() {
        val message = getString(R.string.alert_shift_is_exceeded)
        showError(message) {
            finish()
        }
    }

    private fun initRecycler() {
        adapter = ServicesAdapter()
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        recyclerView.adapter = adapter
    }

    private fun loadData(printImmediately: Boolean) {
        // Any exception thrown while loading, including one from mapping the check, goes to
        // handleThrowable and closes the screen.
        launch(UI + CoroutineExceptionHandler { coroutineContext, throwable ->
            handleThrowable(throwable)
            finish()
        }) {
            showProgressContent(true)
            // The request details are fetched on IO, and the coroutine resumes on the UI
            // dispatcher with the result.
            val data = withContext(IO) {
                cashboxInteractor.getRequestDetails(requestId)
            }
            // An empty list means the request has no unprinted check, so the screen reports it as
            // already printed.
            if (data.list.isEmpty()) {
                showError(getString(R.string.print_check_error_already_printed)) {
                    finish()
                }
                return@launch
            }
            // Only the first entry of the list is used.
            val checkDto = data.list.firstOrNull() ?: throw IllegalArgumentException("Empty module kassa")
            val printedData = checkDto.printed_data
            // Any error the mapper reports through the callback is shown as a dialog; the cash and
            // card amounts, tax mode, line items and template all come from printed_data.
            check = CheckMapper(this@PrintCheckActivity, requestId, cashboxInteractor.employee, { error ->
                showError(error)
            }).getCheck(
                    null,
                    false,
                    printedData.cash,
                    printedData.card,
                    printedData.tax_mode,
                    printedData.line_items.map { item ->
                        CheckMapper.LineItem(
                                item.count,
                                item.name,
                                item.price,
                                item.sum
                        )
                    },
                    printedData.template
            )
            logI(this, "Check is: $check")
            // Set before printing, so a later onStart does not load the request again.
            isLoadedData = true
            logI(this, "Print is immediately: $printImmediately")
            if (printImmediately) {
                // Clicking through the listener sends an immediate print through the same
                // acquiring decision as a manual tap.
                buttonPrintCheck.performClick()
            } else {
                adapter.setData(check.getServicesPreview())
                // Sums each position's price as given, without multiplying by quantity: prices 100
                // and 250.5 give 350.5.
                val totalSumm = check.inventPositions.sumByDouble { it.price.toDouble() }
                showContent(totalSumm, printedData.cash, printedData.card)
            }
        }
    }

    private fun initListeners() {
        buttonCancel.setOnClickListener {
            logCancelAndExit()
        }
        buttonPrintCheck.setOnClickListener {
            printCheckClick()
        }
    }

    private fun printCheckClick() {
        // The acquiring screen is used only when acquiring is enabled and the check has a card
        // money position.
        val hasCard = check.moneyPositions.any { it.paymentType == PaymentType.CARD }
        if (cashboxInteractor.isUseAcquiring() && hasCard) {
            val type = AcquiringPaymentScreen.Type.PAYMENT
            val sum = check.moneyPositions
                    .find { it.paymentType == PaymentType.CARD }!!.sum
            val intent = acquiringPaymentScreen.getIntent(type, sum, null)
            startActivityForResult(intent, PRINT_CHECK_REQUEST_CODE)
        } else {
            printCheck(check)
        }
    }

    private fun printCheck(check: Check) {
        // Any failure in printing is reported through logErrorAndExit, which finishes with
        // RESULT_CANCELED.
        launch(UI + CoroutineExceptionHandler { coroutineContext, throwable ->
            logErrorAndExit(throwable.localizedMessage ?: throwable.toString())
            hideProgressDialog()
        }) {
            // The print button is disabled only once the dialog is shown, which blocks repeated
            // taps while the print runs.
            showProgressDialog(onShownListener = DialogInterface.OnShowListener {
                buttonPrintCheck.isEnabled = false
            })
            withContext(IO) {
                cashboxInteractor.printCheck(check)
            }
            logSuccessAndExit(check)
            hideProgressDialog()
        }
    }

    private fun refusalCheck(check: Check, error: String?) {
        // Called after the cancelled-transaction dialog is dismissed; refusalCheck runs on the UI
        // dispatcher because there is no withContext.
        showProgressDialog()
        launch(UI + CoroutineExceptionHandler { coroutineContext, throwable ->
            logErrorAndExit(throwable.localizedMessage ?: throwable.toString())
            hideProgressDialog()
        }) {
            cashboxInteractor.refusalCheck(check)
            // Falls back to "Refusal check" when the transaction gave no message.
            logErrorAndExit(error ?: "Refusal check")
            hideProgressDialog()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other codes are ignored here, including the -1 used to open a shift.
        when (requestCode) {
            PRINT_CHECK_REQUEST_CODE -> handlePrintCheckAnswer(resultCode, data)
        }
    }

    private fun handlePrintCheckAnswer(resultCode: Int, data: Intent?) {
        // A cancelled result or one without data reloads the screen.
        if (resultCode == Activity.RESULT_OK && data != null) {
            val transaction = acquiringPaymentScreen.getTransactionData(data)
            // The terminal's slip becomes the check's text to print, so it appears on the printed
            // check.
            val printedCheck = check.copy(textToPrint = transaction.slip)
            // A cancel is checked before success; any other outcome only shows the message and
            // leaves the screen open for another try.
            when {
                transaction.isCanceled -> {
                    val error = transaction.message
                    showError(error) {
                        refusalCheck(printedCheck, error)
                    }
                }
                transaction.isSuccess -> printCheck(printedCheck)
                else -> showError(transaction.message)
            }
        } else {
            loadData(printImmediately)
        }
    }

    fun logSuccessAndExit(check: Check) {
        // false hides the cancel button while the result is being reported.
        showProgressContent(false)
        launch(UI + CoroutineExceptionHandler { coroutineContext, throwable ->
            handleThrowable(throwable)
            finish()
        }) {
            withContext(IO) {
                // The success is reported on IO before RESULT_OK is set and the screen finishes.
                cashboxInteractor.logSuccess(requestId, check, null)
            }
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    fun logErrorAndExit(message: String) {
        // The message and the current check go to Crashlytics and a toast before the error is
        // reported.
        logCrashlytics(this@PrintCheckActivity, "Message: $message---\nCheck: $check---\n")
        showToast(message)
        showProgressContent(false)
        launch(UI + CoroutineExceptionHandler { coroutineContext, throwable ->
            handleThrowable(throwable)
            finish()
        }) {
            withContext(IO) {
                // For example, the message "No paper" is reported as "printing-error: No paper".
                cashboxInteractor.logError(requestId, "printing-error: $message", null)
            }
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    /**
     * Reports "cancel" but never calls setResult, so the caller gets Activity's default result.
     */
    private fun logCancelAndExit() {
        showProgressContent(false)
        launch(UI + CoroutineExceptionHandler { coroutineContext, throwable ->
            handleThrowable(throwable)
            finish()
        }) {
            withContext(IO) {
                cashboxInteractor.logError(requestId, "cancel", null)
            }
            finish()
        }
    }

    /**
     * The flag only controls the cancel button: true while loading, false while reporting a
     * result.
     */
    fun showProgressContent(visibleCancelButton: Boolean) {
        // The print button is disabled here as well as hidden, so a click from performClick is its
        // only way to run.
        buttonPrintCheck.isEnabled = false
        buttonCancel.visibility = if (visibleCancelButton) View.VISIBLE else View.GONE
        progressBar.visibility = View.VISIBLE
        buttonPrintCheck.visibility = View.GONE
        recyclerView.visibility = View.GONE
        contentDetails.visibility = View.GONE
    }

    fun showContent(totalSum: Double, cashSum: Double, cardSum: Double) {
        buttonPrintCheck.isEnabled = true
        buttonCancel.visibility = View.VISIBLE
        buttonPrintCheck.visibility = View.VISIBLE
        recyclerView.visibility = View.VISIBLE
        contentDetails.visibility = View.VISIBLE
        progressBar.visibility = View.GONE

        // Values are shown with Double.toString, so 350.5 appears as "350.5".
        textViewTotal.text = totalSum.toString()
        textViewCash.text = cashSum.toString()
        textViewCard.text = cardSum.toString()
    }

    override fun onDestroy() {
        // The subcomponent is cleared before super.onDestroy.
        ComponentProvider.PrintCheck.clear()
        super.onDestroy()
    }

    fun Check.getServicesPreview(): List<WashServiceDto> {
        return this.inventPositions.map { position ->
            WashServiceDto(
                    -1L,
                    position.name,
                    null,
                    position.price.toDouble(),
                    position.quantity.toInt(),
                    0,
                    0.0,
                    0,
                    0)
        }
    }
}
