/*
 * Confirmation screen for one cash-register action: opening a shift, closing it or printing an X
 * report, chosen by the Type in the launching intent. onCreate injects dependencies, reads the
 * type, then sets the title, message and confirm-button text from it. Confirming shows a progress
 * dialog and runs the matching interactor call on the IO dispatcher. On success the screen returns
 * RESULT_OK and finishes. On failure the exception handler reports the error and hides the dialog,
 * so the screen stays open for another try or Cancel.
 */
package admin.draveren.me.rw_operator.view.print

import admin.draveren.me.rw_operator.R
import admin.draveren.me.rw_operator.business.interactors.printcheck.CashboxInteractor
import admin.draveren.me.rw_operator.di.ComponentProvider
import admin.draveren.me.rw_operator.utils.IO
import admin.draveren.me.rw_operator.utils.UI
import admin.draveren.me.rw_operator.view.base.BaseOldActivity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_cash_shift_request.*
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CashShitRequestActivity : BaseOldActivity() {

    //_________________________________ statics _____________________________________________

    enum class Type {OPEN, CLOSE, X_REPORT}

    companion object {
        private const val REQUEST_CODE_X_REPORT = 15

        private val TAG = CashShitRequestActivity::class.java.simpleName

        private val KEY_TYPE = "$TAG-KEY_PUSH_DATA"

        /**
         * A caller that starts this for a result gets RESULT_OK only after the action succeeds;
         * Cancel finishes without setting a result.
         */
        fun getIntent(context: Context, type: Type): Intent {
            return Intent(context, CashShitRequestActivity::class.java).apply {
                putExtra(KEY_TYPE, type)
            }
        }
    }

    @Inject
    lateinit var cashboxInteractor: CashboxInteractor

    //_________________________________ fields ______________________________________________

    private lateinit var type: Type

    //_________________________________ methods _____________________________________________

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection must happen before any use of cashboxInteractor; the subcomponent obtained
        // here is cleared again in onDestroy.
        ComponentProvider.PrintCheck.getPrintCheckSubcomponent(this).inject(this)

        // The type must be read before initViews and initListeners, which both branch on it; an
        // intent without this extra makes the cast throw.
        initIds()

        setContentView(R.layout.activity_cash_shift_request)

        initViews()
        initListeners()
    }

    //_______________________________ init ____________________________________________
    private fun initIds() {
        type = intent.getSerializableExtra(KEY_TYPE) as Type
    }

    private fun initViews() {
        val messageTitle: String
        var message: String
        var action: String

        // The when covers every Type, so messageTitle is always assigned before use.
        when (type) {
            Type.OPEN -> {
                messageTitle = getString(R.string.print_request_message_open_shift_title)
                message = getString(R.string.print_request_message_open_shift)
                action = getString(R.string.print_request_action_open_shift)
            }
            Type.CLOSE -> {
                messageTitle = getString(R.string.print_request_message_close_shift_title)
                message = getString(R.string.print_request_message_close_shift)
                action = getString(R.string.print_request_action_close_shift)
            }
            Type.X_REPORT -> {
                messageTitle = getString(R.string.print_request_message_x_report_title)
                message = getString(R.string.print_request_message_x_report)
                action = getString(R.string.print_request_action_x_report)
            }
        }

        toolbar.title = messageTitle
        textViewMessage.text = message
        buttonConfirm.text = action
    }

    private fun initListeners() {
        buttonCancel.setOnClickListener {
            finish()
        }

        buttonConfirm.setOnClickListener {
            // All three branches lead to the same method, which branches on the type again to pick
            // the server call.
            when (type) {
                Type.OPEN -> postToServerAndClose()
                Type.CLOSE -> postToServerAndClose()
                Type.X_REPORT -> postToServerAndClose()
            }
        }
    }

    private fun postToServerAndClose() {
        showProgressDialog(getString(R.string.cash_shift_finishing_title))

        // Only failures reach this handler, which hides the dialog; on success the activity
        // finishes instead.
        val handler = CoroutineExceptionHandler { _, exception ->
            handleThrowable(exception)
            hideProgressDialog()
        }

        // The coroutine runs on the UI dispatcher, so setResult and finish run on the main thread
        // only after the IO block returns without throwing.
        launch(UI + handler) {
            withContext(IO) {
                when (type) {
                    Type.OPEN -> cashboxInteractor.openShift()
                    Type.CLOSE -> cashboxInteractor.closeShift()
                    Type.X_REPORT -> cashboxInteractor.printXreport()
                }
            }
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    //________________________________ super _______________________________________________

    override fun onDestroy() {
        // Pairs with getPrintCheckSubcomponent in onCreate, so the component is released with this
        // screen.
        ComponentProvider.PrintCheck.clear()
        super.onDestroy()
    }

    //__________________________________ interface __________________________________________

    override fun onBackPressed() {
        // Back navigation is disabled on this screen
    }
}
