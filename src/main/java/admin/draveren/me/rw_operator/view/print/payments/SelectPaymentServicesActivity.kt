/*
 * Screen for splitting a reservation's payment across payment types, or, in refund mode, for
 * choosing an earlier paid group to refund. getIntent packs the reservation, the services and the
 * refund flag, and onCreate reads them back, sets up the views and loads the types. Each edit of
 * the payment list restarts the sum job, and the pay button saves and prints through helper tasks.
 * A refund either opens the refund check screen on a cashbox device or resets the payments at
 * once; after a reset the result is RESULT_OK and the types reload.
 */
package admin.draveren.me.rw_operator.view.print.payments

import admin.draveren.me.rw_operator.R
import admin.draveren.me.rw_operator.business.interactors.printcheck.CashboxInteractor
import admin.draveren.me.rw_operator.data.dto.PaymentTypeDto
import admin.draveren.me.rw_operator.data.dto.ReservationFullDto
import admin.draveren.me.rw_operator.data.dto.WashServiceDto
import admin.draveren.me.rw_operator.di.ComponentProvider
import admin.draveren.me.rw_operator.utils.UI
import admin.draveren.me.rw_operator.view.base.BaseOldActivity
import admin.draveren.me.rw_operator.view.print.RefundCheckActivity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import dagger.Lazy

import javax.inject.Inject
import javax.inject.Named

import kotlinx.android.synthetic.main.activity_select_payment_services.*
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SelectPaymentServicesActivity : BaseOldActivity() {

    companion object {
        private val TAG = SelectPaymentServicesActivity::class.java.simpleName
        /**
         * Keys are prefixed with the class name so they do not collide with other extras.
         */
        private val KEY_RESERVATION_FULL = "$TAG-KEY_RESERVATION_FULL"
        private val KEY_SERVICES = "$TAG-KEY_SERVICES"
        private val KEY_IS_REFUND = "$TAG-KEY_IS_REFUND"
        // PrintRequestTask starts the print screen with this code
        private const val REQUEST_CODE_PRINT_CHECK = 241
        private const val REQUEST_CODE_REFUND_CHECK = 242

        /**
         * The services are copied into an ArrayList because putExtra needs a Serializable, and
         * List is only an interface.
         */
        fun getIntent(context: Context, reservationFull: ReservationFullDto, services: List<WashServiceDto>, isRefund: Boolean): Intent {
            return Intent(context, SelectPaymentServicesActivity::class.java)
                .putExtra(KEY_RESERVATION_FULL, reservationFull)
                .putExtra(KEY_SERVICES, ArrayList(services))
                .putExtra(KEY_IS_REFUND, isRefund)
        }
    }

    @Inject
    lateinit var cashboxInteractor: CashboxInteractor
    /**
     * Wrapped in Lazy, so the flag is resolved only when refundPayment first calls get.
     */
    @Inject
    @Named("IS_CASHBOX_DEVICE")
    lateinit var isCashboxDevice: Lazy<Boolean>

    lateinit var reservationFull: ReservationFullDto
    lateinit var services: List<WashServiceDto>
    var isRefund = false
    var totalSum = 0.0
    /**
     * remainingSum is the starting amount of each newly added payment row.
     */
    var remainingSum = 0.0

    val paymentTypesAdapter = PaymentTypesAdapter()
    /**
     * The running sum request; a new request cancels it before starting, so a stale sum is not
     * applied.
     */
    private var sumJob: Job? = null

    override fun initInjects() {
        super.initInjects()
        // Injection comes from the print-check subcomponent, which onDestroy clears.
        ComponentProvider.PrintCheck.getPrintCheckSubcomponent(this)
            .inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_payment_services)
        reservationFull = intent.getSerializableExtra(KEY_RESERVATION_FULL) as ReservationFullDto
        // The cast is unchecked; getIntent stores an ArrayList of WashServiceDto under this key.
        services = intent.getSerializableExtra(KEY_SERVICES) as List<WashServiceDto>
        isRefund = intent.getBooleanExtra(KEY_IS_REFUND, false)
        initViews()
        loadTypes()
    }

    private fun initViews() {
        toolbar.setNavigationOnClickListener { onBackPressed() }
        recyclerViewPaymentTypes.layoutManager = LinearLayoutManager(this)
        recyclerViewPaymentTypes.adapter = paymentTypesAdapter
        // Every change the adapter reports recomputes the sum.
        paymentTypesAdapter.onPaymentsListener = { loadPaymentsSum(it) }
        buttonAddPaymentType.setOnClickListener {
            // A new row starts at the still unpaid amount, and the sum is recomputed right away.
            paymentTypesAdapter.addNewItem(remainingSum)
            loadPaymentsSum(paymentTypesAdapter.payments)
        }
        buttonPay.setOnClickListener(SaveReservationClickListener(this))
        // A refund only picks a printed payment from the history
        if (isRefund) {
            contentPaymentTypes.visibility = View.GONE
            buttonPay.visibility = View.GONE
        }
    }

    private fun loadTypes() {
        showProgress()
        launch(UI + TypesExceptionHandler(CoroutineExceptionHandler, this)) { loadTypesBody() }
    }

    fun loadPaymentsSum(payments: List<PaymentTypeDto>) {
        // Paying and adding stay disabled, with the sum hidden behind a progress bar, until the
        // new sum is shown.
        buttonPay.isEnabled = false
        buttonAddPaymentType.isEnabled = false
        progressBarSum.visibility = View.VISIBLE
        contentSum.visibility = View.GONE
        sumJob?.cancel()
        sumJob = launch(UI + PaymentsSumExceptionHandler(CoroutineExceptionHandler, this)) {
            loadPaymentsSumBody(payments)
        }
    }

    fun initHistoryPayments(historyPaymentTypes: Map<PaymentTypeDto.Group, List<PaymentTypeDto>>, isRefund: Boolean) {
        containerHistoryPayments.removeAllViews()
        // An empty map hides the whole history section.
        contentHistoryPayments.visibility = if (historyPaymentTypes.isEmpty()) View.GONE else View.VISIBLE
        historyPaymentTypes.forEach { (group, paymentTypes) ->
            containerHistoryPayments.addView(TextView(this).apply {
                // A group without paid_at is titled by its ordinal, and its title responds to taps
                // only in refund mode.
                text = group.paid_at ?: group.ordinal.toString()
                if (isRefund) setOnClickListener(
                    HistoryPaymentClickListener(group, paymentTypes, this@SelectPaymentServicesActivity, historyPaymentTypes, isRefund)
                )
            })
            containerHistoryPayments.addView(RecyclerView(this).apply {
                layoutManager = LinearLayoutManager(this@SelectPaymentServicesActivity)
                adapter = HistoryPaymentTypesAdapter().apply { setData(paymentTypes) }
            }, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        }
    }

    fun saveReservation(action: (Boolean) -> Unit) {
        showProgress()
        // The action is handed to SaveReservationTask together with this activity.
        launch(UI + SaveReservationExceptionHandler(this)) { SaveReservationTask(this@SelectPaymentServicesActivity, action).run() }
    }

    fun printRequest() {
        showProgress()
        launch(UI + PrintRequestExceptionHandler(this)) { PrintRequestTask(this@SelectPaymentServicesActivity).run() }
    }

    fun refundPayment(group: PaymentTypeDto.Group, paymentTypes: List<PaymentTypeDto>) {
        // Without a cashbox there is no refund check to print
        if (isCashboxDevice.get()) {
            startActivityForResult(RefundCheckActivity.getIntent(this, group, paymentTypes), REQUEST_CODE_REFUND_CHECK)
        } else {
            resetPayments(paymentTypes)
        }
    }

    private fun resetPayments(refundedPayments: List<PaymentTypeDto>) {
        // Drops from the reservation's payments each one that RefundPaymentFilter matches for the
        // refunded list; ResetPaymentsTask sends the rest.
        val newPayments = reservationFull.payments.filterNot(RefundPaymentFilter(refundedPayments))
        showProgress()
        launch(UI + ResetPaymentsExceptionHandler(this)) {
            ResetPaymentsTask(this@SelectPaymentServicesActivity, newPayments) {
                // Marks the screen's result as changed, then reloads the types.
                setResult(Activity.RESULT_OK)
                loadTypes()
            }.run()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Returning from the print screen closes this one, whatever its result code.
            REQUEST_CODE_PRINT_CHECK -> finish()
            // Payments are reset only after a successful refund check that returned data; a
            // cancelled check leaves them untouched.
            REQUEST_CODE_REFUND_CHECK -> if (resultCode == Activity.RESULT_OK && data != null) {
                resetPayments(data.getSerializableExtra(RefundCheckActivity.KEY_RESULT_PAYMENT_TYPES) as List<PaymentTypeDto>)
            }
        }
    }

    // Back saves the reservation first, then leaves
    override fun onBackPressed() {
        SelectPaymentServicesActivityOnBackPressed(this).invoke()
    }

    /**
     * Gives the back-press helper a way to reach the activity's default back handling.
     */
    fun accessOnBackPressed() {
        super.onBackPressed()
    }

    override fun onDestroy() {
        // Releases the subcomponent that initInjects obtained.
        ComponentProvider.PrintCheck.clear()
        super.onDestroy()
    }
}
