/*
 * Logging helpers that take the tag from the caller's class name, or use a String as the tag
 * itself, and can mirror messages to Firebase Crashlytics. The Self variants let Kotlin code call
 * them as extensions on this.
 */
package admin.draveren.me.rw_operator.utils

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * A String receiver is taken as the tag itself, so a tag object may be a class instance or a ready tag.
 */
fun Any.tag(): String = this as? String ?: javaClass.simpleName

fun logD(context: Any, message: String) {
    Log.d(context.tag(), message)
}

fun logI(context: Any, message: String) {
    Log.i(context.tag(), message)
}

fun logW(context: Any, message: String) {
    Log.w(context.tag(), message)
}

fun logE(context: Any, message: String) {
    Log.e(context.tag(), message)
}

/**
 * Renamed because this extension and logD above compile to the same Object and String signature.
 */
@JvmName("logDSelf")
fun Any.logD(message: String) = logD(this, message)

@JvmName("logISelf")
fun Any.logI(message: String) = logI(this, message)

@JvmName("logESelf")
fun Any.logE(message: String) = logE(this, message)

/**
 * Logs at info level locally and adds a "Tag: message" line to the Crashlytics log without
 * reporting an error.
 */
fun logCrashlytics(block: Any, message: String) {
    logI(block, message)
    FirebaseCrashlytics.getInstance().log("${block.tag()}: $message")
}

@JvmName("logCrashlyticsSelf")
fun Any.logCrashlytics(message: String) = logCrashlytics(this, message)

/**
 * Logs at error level and reports a non-fatal IllegalStateException that carries "Tag: message".
 */
fun logCrashlyticsError(block: Any, message: String) {
    logE(block, message)
    FirebaseCrashlytics.getInstance().recordException(IllegalStateException("${block.tag()}: $message"))
}

@JvmName("logCrashlyticsErrorSelf")
fun Any.logCrashlyticsError(message: String) = logCrashlyticsError(this, message)

fun logCrashlyticsException(throwable: Throwable) {
    // A Throwable is not a String, so the tag is its class's simple name, e.g. IOException.
    Log.e(throwable.tag(), throwable.message, throwable)
    FirebaseCrashlytics.getInstance().recordException(throwable)
}
