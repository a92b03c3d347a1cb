/*
 * Gives activities shared error handling. handleThrowable logs each throwable and, by its type,
 * shows an alert, shows a toast or restarts at the login screen. showError and
 * showErrorWithPositiveButton both store their dialog in the alertDialog field. showProgressDialog
 * keeps at most one progress dialog in a field, and onStop dismisses it. A global layout listener
 * compares the visible window height with the first height it measured and calls onShowKeyboard or
 * onHideKeyboard. That listener works only after attachKeyboardListeners, and onStop removes it.
 */
package admin.draveren.me.rw_operator.view.base

import admin.draveren.me.rw_operator.R
import admin.draveren.me.rw_operator.data.exceptions.AuthorizationException
import admin.draveren.me.rw_operator.data.exceptions.BaseUrlInvalidException
import admin.draveren.me.rw_operator.data.exceptions.NetworkException
import admin.draveren.me.rw_operator.utils.logCrashlyticsException
import admin.draveren.me.rw_operator.utils.logD
import admin.draveren.me.rw_operator.utils.showToast
import admin.draveren.me.rw_operator.view.login.LoginActivity
import admin.draveren.me.rw_operator.view.main.LocaleUtil
import android.accounts.NetworkErrorException
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Rect
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.JsonSyntaxException
import java.net.SocketTimeoutException
import java.util.concurrent.atomic.AtomicInteger

/**
 * Shared error handling, progress dialog and keyboard show/hide detection for activities. One
 * alertDialog is reused for error messages while it shows.
 */
abstract class BaseActivity : AppCompatActivity(), ViewErrorListener {

    protected var alertDialog: AlertDialog? = null
    private var progressDialog: ProgressDialog? = null

    private val rectOfScreen = Rect()
    private var rootLayout: ViewGroup? = null
    private var keyboardListenersAttached = false
    /**
     * Holds the reference height. It is set on the first layout pass while it is still 0 and is
     * never reset, so every later frame is measured against it.
     */
    private val screenHeightAtomic = AtomicInteger()

    private val keyboardLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            this@BaseActivity.logD("screenHeight: ${screenHeightAtomic.get()}")
            window.decorView.getWindowVisibleDisplayFrame(rectOfScreen)

            // Whatever height the first pass sees becomes the reference. A later frame that is
            // taller gives a negative difference and counts as hidden.
            if (screenHeightAtomic.get() == 0) {
                screenHeightAtomic.set(rectOfScreen.height())
            }

            // Example: reference 1920 and visible 1100 give 820 and onShowKeyboard(820). Visible
            // 1920 gives 0 and onHideKeyboard.
            val heightDifference = screenHeightAtomic.get() - rectOfScreen.height()
            val isShowKeyboard = screenHeightAtomic.get() > rectOfScreen.height()

            this@BaseActivity.logD("screenHeight: ${screenHeightAtomic.get()} - visibleSize: ${rectOfScreen.height()}")

            // This runs on every layout pass, so subclasses get repeated show and hide calls, not
            // only calls on a change.
            if (isShowKeyboard) {
                this@BaseActivity.logD("onShowKeyboard height: $heightDifference")
                onShowKeyboard(heightDifference)
            } else {
                this@BaseActivity.logD("onHideKeyboard")
                onHideKeyboard()
            }
        }
    }

    /**
     * keyboardHeight is the reference height minus the visible frame height, in pixels.
     */
    protected open fun onShowKeyboard(keyboardHeight: Int) {}

    protected open fun onHideKeyboard() {}

    protected fun showProgressDialog(
        title: String? = null,
        message: String = getString(R.string.progress_please_wait),
        cancelable: Boolean = false,
        cancelListener: DialogInterface.OnCancelListener? = null,
        onShownListener: DialogInterface.OnShowListener? = null
    ) {
        if (progressDialog?.isShowing == true) hideProgressDialog()
        // Passing true makes this an indeterminate spinner with no progress value.
        progressDialog = ProgressDialog.show(this, title, message, true, cancelable, cancelListener)
        // The dialog is already showing here, so the listener is called at once.
        onShownListener?.onShow(progressDialog)
    }

    /**
     * Every throwable is logged first. AuthorizationException leaves this screen for login,
     * BaseUrlInvalidException gets a toast instead of an alert, and any other type shows its own
     * message or the generic one when the message is null.
     */
    override fun handleThrowable(throwable: Throwable) {
        throwable.printStackTrace()
        logCrashlyticsException(throwable)
        when (throwable) {
            is SocketTimeoutException -> showError(getString(R.string.error_connect_to_server))
            is NetworkErrorException -> showError(getString(R.string.error_network_connection))
            is NetworkException -> showError(getString(R.string.error_network_connection))
            is AuthorizationException -> startActivity(LoginActivity.getIntent(this).apply {
                // NEW_TASK with CLEAR_TASK removes every activity of the task, so back cannot
                // return to this one.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            })
            is BaseUrlInvalidException -> showToast(getString(R.string.domain_err_not_added_url))
            is JsonSyntaxException -> showError(getString(R.string.unexpected_error))
            else -> showError(throwable.message ?: getString(R.string.unexpected_error))
        }
    }

    override fun isThrowableBlock(throwable: Throwable) = throwable is AuthorizationException

    open fun showError(error: String?, onCloseListener: (() -> Unit)? = null) {
        // Posting to the UI thread lets background callbacks report errors here.
        runOnUiThread {
            // A dialog still showing is reused and keeps its buttons and cancel listener. Otherwise
            // a new one is built with this onCloseListener.
            if (alertDialog?.isShowing == true) {
                alertDialog!!.setMessage(error)
            } else {
                val alertDialogBuilder: AlertDialog.Builder = AlertDialog.Builder(this)
                        .setMessage(error)
                        .setOnCancelListener { onCloseListener?.invoke() }
                        .setNegativeButton(android.R.string.ok) { dialog, _ ->
                            dialog.cancel()
                        }

                alertDialog = alertDialogBuilder.create()
            }
            // A reused dialog is already showing, so show runs only for a newly built one.
            if (alertDialog?.isShowing == false) {
                alertDialog?.show()
            }
        }
    }

    /**
     * Unlike showError, this does not post to the UI thread, so callers must already be on it.
     */
    protected open fun showErrorWithPositiveButton(error: String?,
                                                   positiveAction: String,
                                                   onPositiveClick: () -> Unit,
                                                   onCloseListener: (() -> Unit)? = null) {
        // A dialog still showing, for example from showError, is reused with its own buttons.
        // Otherwise a new one is built with these callbacks.
        if (alertDialog?.isShowing != true) {
            alertDialog = AlertDialog.Builder(this)
                    .setOnCancelListener { onCloseListener?.invoke() }
                    .setNegativeButton(android.R.string.cancel) { dialog, _ -> dialog.cancel() }
                    .setPositiveButton(positiveAction) { dialog, _ ->
                        dialog.dismiss()
                        // dismiss, unlike the negative button's cancel, does not fire the cancel
                        // listener, so onCloseListener runs only on cancel or back.
                        onPositiveClick()
                    }
                    .create()
        }

        alertDialog!!.setMessage(error)
        if (alertDialog?.isShowing == false) {
            alertDialog?.show()
        }
    }

    fun hideProgressDialog(dismissListener: (() -> Unit)? = null) {
        // The listener is set before dismiss so that it fires for this dismissal, and then it
        // clears itself. If there is no progress dialog, dismissListener is never called.
        progressDialog?.setOnDismissListener {
            dismissListener?.invoke()
            progressDialog?.setOnDismissListener(null)
        }
        progressDialog?.dismiss()
        // Once this is null, a later hide does nothing.
        progressDialog = null
    }

    protected open fun attachKeyboardListeners(rootGroupView: ViewGroup) {
        rootLayout = rootGroupView
        // A second call only updates rootLayout. The flag keeps the listener from being added
        // twice.
        if (keyboardListenersAttached) return // already attached
        rootGroupView.viewTreeObserver.addOnGlobalLayoutListener(keyboardLayoutListener)
        keyboardListenersAttached = true
    }

    private fun detachKeyboardListener() {
        if (keyboardListenersAttached) rootLayout?.viewTreeObserver?.removeOnGlobalLayoutListener(keyboardLayoutListener)
        // After onStop the flag is false, so a subclass must call attachKeyboardListeners again to
        // get keyboard events.
        keyboardListenersAttached = false
    }

    override fun attachBaseContext(base: Context?) {
        // The activity works from the context that LocaleUtil.setLocale returns, so its resources
        // load through that context.
        super.attachBaseContext(LocaleUtil.setLocale(base))
    }

    override fun onStop() {
        super.onStop()
        hideProgressDialog()
        detachKeyboardListener()
    }
}
