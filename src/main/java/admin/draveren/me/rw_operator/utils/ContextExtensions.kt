/*
 * Android helpers for Kotlin as extensions and for Java as plain functions: toasts, alert dialogs,
 * hiding the keyboard, view visibility, telephony detection and a network check that throws. Each
 * plain function with a JvmName forwards to its extension twin.
 */
package admin.draveren.me.rw_operator.utils

import admin.draveren.me.rw_operator.R
import admin.draveren.me.rw_operator.data.exceptions.NetworkException
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

fun Context.showToast(message: String, isLong: Boolean = false) {
    Toast.makeText(this, message, if (isLong) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
}

/**
 * The JvmName is needed because this function and the Context extension above both compile to the
 * same static signature of Context, String and boolean.
 */
@JvmName("showToastFor")
fun showToast(context: Context, message: String, isLong: Boolean) = context.showToast(message, isLong)

/**
 * Always shows a short toast; requireContext throws if the fragment is not attached.
 */
fun Fragment.showToast(message: String) = requireContext().showToast(message)

/**
 * Each button is added only when its text is non-null, and a click runs the matching callback if
 * one was given. The dialog is created but not shown.
 */
fun Context.createAlert(
    title: String?,
    message: String?,
    positiveText: String? = null,
    negativeText: String? = null,
    neutralText: String? = null,
    onPositive: (() -> Unit)? = null,
    onNegative: (() -> Unit)? = null,
    onNeutral: (() -> Unit)? = null,
): AlertDialog = AlertDialog.Builder(this).setTitle(title).setMessage(message).apply {
    positiveText?.let { setPositiveButton(it) { _, _ -> onPositive?.invoke() } }
    negativeText?.let { setNegativeButton(it) { _, _ -> onNegative?.invoke() } }
    neutralText?.let { setNeutralButton(it) { _, _ -> onNeutral?.invoke() } }
}.create()

/**
 * Both button texts are required here, and no neutral button is offered.
 */
fun Context.showAlert(
    title: String?,
    message: String?,
    positiveText: String,
    negativeText: String,
    onPositive: (() -> Unit)?,
    onNegative: (() -> Unit)?,
) = createAlert(
    title = title,
    message = message,
    positiveText = positiveText,
    negativeText = negativeText,
    onPositive = onPositive,
    onNegative = onNegative
).show()

fun Context.hideKeyboard(view: View) {
    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
}

/**
 * Renamed for the same signature clash as showToastFor.
 */
@JvmName("hideKeyboardFor")
fun hideKeyboard(context: Context, view: View) = context.hideKeyboard(view)

fun View.setVisibleOrGone(visible: Boolean) {
    isVisibleOrGone = visible
}

fun Context.hasCallFeature(): Boolean = packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)

/**
 * Throws NetworkException with the localized message when there is no active network, so
 * activeNetworkInfo is null, and also when that network is not connected; otherwise it returns
 * normally.
 */
fun Context.checkNetworkConnectionOrThrow() {
    val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    if (connectivityManager.activeNetworkInfo?.isConnected != true)
        throw NetworkException(getString(R.string.error_network_connection))
}

@JvmName("checkNetworkConnectionOrThrowFor")
fun checkNetworkConnectionOrThrow(context: Context) = context.checkNetworkConnectionOrThrow()
