/*
 * Provides a themed Dialog that inflates a fixed layout and handles errors much as activities do.
 * handleThrowable logs each throwable and then shows a message alert or opens the login screen.
 * The AlertDialog is built once and kept, and every later message is shown in it again.
 */
package admin.draveren.me.rw_operator.view.base

import admin.draveren.me.rw_operator.R
import admin.draveren.me.rw_operator.data.exceptions.AuthorizationException
import admin.draveren.me.rw_operator.utils.logCrashlyticsException
import admin.draveren.me.rw_operator.view.login.LoginActivity
import android.accounts.NetworkErrorException
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import com.google.gson.JsonSyntaxException
import java.net.SocketTimeoutException

/**
 * The layout in layoutRes is set as content in onCreate. cancelListener is applied in init, so it
 * fires when this dialog is cancelled.
 */
abstract class BaseDialog(
        context: Context,
        @LayoutRes val layoutRes: Int,
        cancelListener: DialogInterface.OnCancelListener? = null) : Dialog(context, R.style.DialogTheme), ViewErrorListener {

    private var alertDialog: AlertDialog? = null

    init {
        setOnCancelListener(cancelListener)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutRes)
    }

    protected open fun showError(error: String, onCloseListener: (() -> Unit)? = null) {
        // Only the first call builds the alert. Later calls change its message, show it again and
        // ignore their onCloseListener.
        alertDialog?.run { setMessage(error); show() }
                ?: let {
                    alertDialog = AlertDialog.Builder(context)
                            .setMessage(error)
                            .setNegativeButton(android.R.string.ok) { dialog, _ ->
                                dialog.dismiss()
                                // This runs only from the OK button. The alert has no cancel
                                // listener, so closing it by back or by touching outside calls
                                // nothing.
                                onCloseListener?.invoke()
                            }
                            .show()
                }
    }

    /**
     * This has no case for NetworkException or BaseUrlInvalidException, so those reach else and
     * show their own message.
     */
    override fun handleThrowable(throwable: Throwable) {
        logCrashlyticsException(throwable)
        when (throwable) {
            is SocketTimeoutException -> showError(context.getString(R.string.error_connect_to_server))
            is NetworkErrorException -> showError(context.getString(R.string.error_network_connection))
            is AuthorizationException -> {
                // NEW_TASK lets the dialog's context, which may not be an activity, start the
                // login screen. CLEAR_TASK removes the activities already in the task.
                ContextCompat.startActivity(context, LoginActivity.getIntent(context).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                }, null)
            }
            is JsonSyntaxException -> showError(context.getString(R.string.unexpected_error))
            else -> showError(throwable.message ?: context.getString(R.string.unexpected_error))
        }
    }

    /**
     * Only AuthorizationException blocks, the same rule BaseActivity uses.
     */
    override fun isThrowableBlock(throwable: Throwable) = throwable is AuthorizationException

}
