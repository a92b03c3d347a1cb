/*
 * Builds and prints a refund receipt for the payment types passed in through its intent. The
 * intent extras are read in initInjects. onCreate splits the amounts into card and cash totals,
 * builds a single Check through CheckMapper and shows the sums. On print, a card refund with
 * acquiring enabled goes first through RRNDialog and the acquiring screen, and its answer in
 * onActivityResult leads to printing the check with the slip or to a refusal. Otherwise the check
 * prints at once, and success returns the original group and payment types as the result.
 */
package admin.draveren.me.rw_operator.view.print

import admin.draveren.me.rw_operator.R
import admin.draveren.me.rw_operator.business.interactors.printcheck.CashboxInteractor
import admin.draveren.me.rw_operator.business.interactors.printcheck.CheckMapper
import admin.draveren.me.rw_operator.data.dto.PaymentTypeDto
import admin.draveren.me.rw_operator.di.ComponentProvider
import admin.draveren.me.rw_operator.utils.getIO
import admin.draveren.me.rw_operator.utils.getUI
import admin.draveren.me.rw_operator.utils.logCrashlyticsException
import admin.draveren.me.rw_operator.utils.toAmountBigDecimal
import admin.draveren.me.rw_operator.view.base.BaseOldActivity

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.draveren.acquiring.api.connector.AcquiringPaymentScreen
import com.draveren.cashbox.api.entity.Check

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_print_refund_check.*
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RefundCheckActivity : BaseOldActivity() {

    @Inject
    lateinit var cashboxInteractor: CashboxInteractor
    @Inject
    lateinit var acquiringPaymentScreen: AcquiringPaymentScreen

    private lateinit var group: PaymentTypeDto.Group
    private lateinit var paymentTypes: List<PaymentTypeDto>
    /**
     * Built once in onCreate; handlePrintCheckAnswer prints a copy carrying the acquiring slip and
     * leaves this field unchanged.
     */
    private lateinit var check: Check

    /**
     * Holds the last value entered in RRNDialog, which is handed back to the dialog on the next
     * print click and sent to the acquiring screen.
     */
    private var rrn: String? = null
    /**
     * Used both for the check line and as the only amount sent to acquiring; the cash part never
     * goes there.
     */
    private var cardSum: Double = 0.0
    private var cashSum: Double = 0.0

    companion object {

        private val TAG = RefundCheckActivity::class.java.simpleName
        private val KEY_GROUP = "$TAG-KEY_GROUP"
        private const val REFUND_CHECK_REQUEST_CODE = 1343
        private val KEY_PAYMENT_TYPES = "$TAG-KEY_PAYMENT_TYPES"
        val KEY_RESULT_PAYMENT_TYPES = "$TAG-KEY_RESULT_PAYMENT_TYPES"
        val KEY_RESULT_GROUP = "$TAG-KEY_RESULT_GROUP"

        fun getIntent(context: Context, group: PaymentTypeDto.Group, paymentTypes: List<PaymentTypeDto>): Intent {
            val intent = Intent(context, RefundCheckActivity::class.java)
            intent.putExtra(KEY_GROUP, group)
            // Wrapped in ArrayList so the extra is Serializable; initInjects casts it back to a
            // List.
            intent.putExtra(KEY_PAYMENT_TYPES, ArrayList(paymentTypes))
            return intent
        }
    }

    override fun initInjects() {
        super.initInjects()
        // The casts depend on getIntent having set both extras; a missing extra makes the cast to
        // a non-null type throw.
        group = intent.getSerializableExtra(KEY_GROUP) as PaymentTypeDto.Group
        paymentTypes = intent.getSerializableExtra(KEY_PAYMENT_TYPES) as List<PaymentTypeDto>
        ComponentProvider.PrintCheck.getPrintCheckSubcomponent(this)
            .inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_print_refund_check)
        initListeners()
        // Example: a card type of 300.0 and a cash type of 200.0 give cardSum 300.0 and cashSum
        // 200.0; types that are neither card nor cash count only toward the displayed total.
        cardSum = paymentTypes.filter { it.isCard() }.sumByDouble { it.amount }
        cashSum = paymentTypes.filter { it.isCash() }.sumByDouble { it.amount }

        val lineItems = ArrayList<CheckMapper.LineItem>()
        // A zero sum adds no line, so if both sums are zero the list is empty and showContent
        // disables printing.
        if (cardSum > 0.0) {
            lineItems.add(CheckMapper.LineItem(1, "Возврат безналичными", cardSum, cardSum))
        }
        if (cashSum > 0.0) {
            lineItems.add(CheckMapper.LineItem(1, "Возврат наличными", cashSum, cashSum))
        }

        val checkMapper = CheckMapper(
            this,
            "refund",
            cashboxInteractor.employee,
            { warnMessage: String -> showError(warnMessage) }
        )
        check = checkMapper.getCheck(
            null,
            true,
            cashSum,
            cardSum,
            cashboxInteractor.taxMode,
            lineItems,
            null
        )
        showContent(
            totalSum = paymentTypes.sumByDouble { it.amount },
            cashSum = paymentTypes.filter { it.isCash() }.sumByDouble { it.amount },
            cardSum = paymentTypes.filter { it.isCard() }.sumByDouble { it.amount }
        )
    }

    override fun onStart() {
        super.onStart()
        // An empty shift takes precedence, and the limit is checked only for an open shift; either
        // alert finishes the activity when closed.
        if (cashboxInteractor.isShiftIsEmpty()) {
            showAlertShiftIsEmpty()
        } else {
            if (cashboxInteractor.isShiftIsExceeded()) {
                showAlertShiftIsExceeded()
            }
        }
    }

    private fun showAlertShiftIsEmpty() {
        // Request code -1 is negative, so Android delivers no result for the shift screen and
        // onActivityResult never sees it.
        showErrorWithPositiveButton(
            error = getString(R.string.alert_shift_is_empty),
            positiveAction = getString(R.string.alert_shift_is_empty_action_open),
            onPositiveClick = {
                startActivityForResult(
                    CashShitRequestActivity.getIntent(this, CashShitRequestActivity.Type.OPEN),
                    -1
                )
            },
            onCloseListener = { finish() }
        )
    }

    private fun showAlertShiftIsExceeded() {
        showError(getString(R.string.alert_shift_is_exceeded)) { finish() }
    }

    private fun initListeners() {
        buttonCancel.setOnClickListener { finish() }
        buttonPrintCheck.setOnClickListener { printCheckClick() }
    }

    private fun printCheckClick() {
        val hasCard = paymentTypes.any { it.isCard() }
        // Acquiring is used only when it is enabled and at least one type is a card; cancelling
        // the dialog acts like the cancel button and finishes.
        if (cashboxInteractor.isUseAcquiring() && hasCard) {
            RRNDialog(this,
                rrn,
                { rrnKey ->
                    rrn = rrnKey
                    startActivityForResult(acquiringPaymentScreen.getIntent(AcquiringPaymentScreen.Type.REFUND, cardSum.toAmountBigDecimal(), rrn), REFUND_CHECK_REQUEST_CODE)
                },
                DialogInterface.OnCancelListener { buttonCancel.performClick() }
            ).show()
        } else {
            printRefundCheck(check)
        }
    }

    private fun printRefundCheck(check: Check) {
        // Any failure while printing is logged, and the activity returns RESULT_CANCELED and
        // finishes.
        launch(context = getUI() + CoroutineExceptionHandler { _, throwable ->
            logCrashlyticsException(throwable)
            hideProgressDialog { setResult(Activity.RESULT_CANCELED); finish() }
        }) {
            // Disabling the button once the dialog shows stops a second print while this one runs.
            showProgressDialog(onShownListener = DialogInterface.OnShowListener { buttonPrintCheck.isEnabled = false })
            // Printing runs on the IO dispatcher, and the rest of the block resumes in the UI
            // context.
            withContext(getIO()) { cashboxInteractor.printCheck(check) }
            hideProgressDialog {
                setResult(
                    Activity.RESULT_OK,
                    Intent()
                        .putExtra(KEY_RESULT_PAYMENT_TYPES, ArrayList(paymentTypes))
                        .putExtra(KEY_RESULT_GROUP, group)
                )
                finish()
            }
        }
    }

    private fun refusalCheck(check: Check) {
        // Both outcomes finish without setting a result, unlike printRefundCheck.
        showProgressDialog()
        launch(context = getUI() + CoroutineExceptionHandler { _, throwable ->
            logCrashlyticsException(throwable)
            hideProgressDialog { finish() }
        }) {
            cashboxInteractor.refusalCheck(check)
            hideProgressDialog { finish() }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only answers from the acquiring screen are handled here.
        if (requestCode == REFUND_CHECK_REQUEST_CODE) {
            handlePrintCheckAnswer(resultCode, data)
        }
    }

    private fun handlePrintCheckAnswer(resultCode: Int, data: Intent?) {
        // A result that is not OK, or one without data, is ignored, so the screen stays open to
        // retry or cancel.
        if (resultCode == Activity.RESULT_OK && data != null) {
            val transactionData = acquiringPaymentScreen.getTransactionData(data)
            // The local copy carries the acquiring slip as textToPrint, so that text goes to
            // printing or refusal with the check.
            val check = check.copy(textToPrint = transactionData.slip)
            // A canceled transaction runs a refusal after the error is closed, a successful one
            // prints, and any other answer only shows the message and keeps the screen open.
            if (transactionData.isCanceled) {
                showError(transactionData.message) {
                    refusalCheck(check)
                }
            } else {
                if (transactionData.isSuccess) {
                    printRefundCheck(check)
                } else {
                    showError(transactionData.message)
                }
            }
        }
    }

    private fun showContent(totalSum: Double, cashSum: Double, cardSum: Double) {
        // Printing is possible only when some cash or card amount is positive.
        buttonPrintCheck.isEnabled = cashSum > 0.0 || cardSum > 0.0
        buttonCancel.visibility = View.VISIBLE
        buttonPrintCheck.visibility = View.VISIBLE
        contentDetails.visibility = View.VISIBLE
        progressBar.visibility = View.GONE
        textViewTotal.text = totalSum.toString()
        textViewCash.text = cashSum.toString()
        textViewCard.text = cardSum.toString()
    }

    override fun onDestroy() {
        // Releases the subcomponent that initInjects created for this screen.
        ComponentProvider.PrintCheck.clear()
        super.onDestroy()
    }

    // Back navigation is disabled on this screen
    override fun onBackPressed() {
    }
}
