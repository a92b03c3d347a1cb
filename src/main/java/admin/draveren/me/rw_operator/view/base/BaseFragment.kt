/*
 * Base fragment that keeps at most one progress dialog and one alert dialog, turns thrown errors
 * into user messages or a jump to the login screen, and moves through the fragment back stack.
 * showProgressDialog replaces any showing progress dialog, and hideProgressDialog dismisses it and
 * drops the reference. handleThrowable logs the throwable, then picks a message by exception type
 * and passes it to showError. showError runs on the UI thread and updates the current alert or
 * builds a new one. addFragment and onBackPressed use the same fragment manager that goBack pops.
 */
package admin.draveren.me.rw_operator.view.base

import admin.draveren.me.rw_operator.R
import admin.draveren.me.rw_operator.data.exceptions.AuthorizationException
import admin.draveren.me.rw_operator.data.exceptions.BaseUrlInvalidException
import admin.draveren.me.rw_operator.data.exceptions.NetworkException
import admin.draveren.me.rw_operator.utils.createAlert
import admin.draveren.me.rw_operator.utils.logCrashlyticsException
import admin.draveren.me.rw_operator.view.login.LoginActivity

import android.accounts.NetworkErrorException
import android.app.ProgressDialog
import android.content.Intent

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

import com.google.gson.JsonSyntaxException

import java.net.SocketTimeoutException

abstract class BaseFragment : Fragment(), ViewErrorListener {
    /**
     * Holds the single progress dialog this fragment shows; it is null when nothing is shown.
     */
    private var progressDialog: ProgressDialog? = null
    internal var alertDialog: AlertDialog? = null

    protected fun showProgressDialog(
        title: String? = null,
        message: String = getString(R.string.progress_please_wait),
        cancelable: Boolean = false
    ) {
        // Dismisses an already visible dialog first, so its reference is not lost when the field
        // is overwritten below.
        if (progressDialog?.isShowing == true) {
            hideProgressDialog()
        }
        // The fourth argument makes the dialog indeterminate. By default the dialog is not
        // cancelable, so the user cannot close it by pressing back.
        progressDialog = ProgressDialog.show(
            requireContext(),
            title,
            message,
            true,
            cancelable
        )
    }

    fun hideProgressDialog() {
        progressDialog?.dismiss()
        // Clearing the field makes the next showProgressDialog build a fresh dialog instead of
        // dismissing a closed one.
        progressDialog = null

    }

    // Reuses the dialog while it is showing, only replacing its message
    protected open fun showError(error: String, onCloseListener: (() -> Unit)? = null) =
        activity?.runOnUiThread {
            // A dialog still showing keeps the close callback it was built with. Otherwise a new
            // one is built with the listener passed now.
            alertDialog = if (alertDialog?.isShowing == true)
                alertDialog!!.apply { setMessage(error) }
            else
                activity?.createAlert(
                    title = null,
                    message = error,
                    neutralText = getString(android.R.string.ok),
                    onNeutral = { onCloseListener?.invoke() }
                )
            // A dialog reused above is already showing, so show() is called only for a newly built
            // one.
            if (alertDialog?.isShowing == false) alertDialog?.show()
        }

    override fun handleThrowable(throwable: Throwable) {
        // Every throwable is logged before it is handled, whatever its type.
        logCrashlyticsException(throwable)
        when (throwable) {
            is SocketTimeoutException -> showError(getString(R.string.error_connect_to_server))

            is NetworkErrorException ->
                showError(getString(R.string.error_network_connection))
            is NetworkException -> showError(getString(R.string.error_network_connection))

            is AuthorizationException -> {
                val intent = LoginActivity.getIntent(requireContext())
                // NEW_TASK together with CLEAR_TASK removes the current task's activities, so back
                // from the login screen cannot return here.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(intent)
            }
            is BaseUrlInvalidException -> showError(getString(R.string.domain_err_not_added_url))

            is JsonSyntaxException -> showError(getString(R.string.unexpected_error))

            else -> showError(throwable.message
                ?: getString(R.string.unexpected_error))
        }
    }

    /**
     * Returns true only for socket timeouts, NetworkErrorException and AuthorizationException. The
     * app's own NetworkException and BaseUrlInvalidException give false.
     */
    override fun isThrowableBlock(throwable: Throwable) =
        throwable is SocketTimeoutException ||
                throwable is NetworkErrorException ||
                throwable is AuthorizationException

    /**
     * Fragment.id is the container this fragment sits in, so the new fragment is added on top in
     * the same container.
     */
    fun addFragment(fragment: BaseFragment, addToBackStack: Boolean) {
        requireFragmentManager().beginTransaction().apply {
            add(id, fragment)
            if (addToBackStack) {
                addToBackStack(null)
            }
            commit()
        }
    }

    fun goBack() {
        fragmentManager?.popBackStack()
    }

    open fun onBackPressed(): Boolean {
        // Returns true when a back-stack entry was popped, and false when the caller must handle
        // back itself.
        return if (requireFragmentManager().backStackEntryCount > 0) {
            goBack()
            true
        } else false
    }
}
