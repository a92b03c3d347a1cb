/*
 * Shows a dialog for entering an RRN, prefilled with the given value. Apply passes the current
 * text to rrnInputListener and then dismisses. Cancel goes through cancel() rather than dismiss().
 */
package admin.draveren.me.rw_operator.view.print

import admin.draveren.me.rw_operator.R
import admin.draveren.me.rw_operator.utils.addTextWatcher
import admin.draveren.me.rw_operator.view.base.BaseDialog

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle

import kotlinx.android.synthetic.main.dialog_rrn_input.*

class RRNDialog(
        context: Context,
        private val rrn: String?,
        private val rrnInputListener: (String) -> Unit,
        cancelListener: DialogInterface.OnCancelListener? = null
) : BaseDialog(context, R.layout.dialog_rrn_input, cancelListener) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The watcher is registered before setText, so prefilling runs it and a non-empty rrn
        // enables Apply straight away.
        editTextRRN.addTextWatcher {
            buttonApply.isEnabled = it.isNotEmpty()
        }

        editTextRRN.setText(rrn)

        buttonApply.setOnClickListener {
            rrnInputListener(editTextRRN.text.toString())
            dismiss()
        }

        buttonCancel.setOnClickListener {
            cancel()
        }
    }
}
