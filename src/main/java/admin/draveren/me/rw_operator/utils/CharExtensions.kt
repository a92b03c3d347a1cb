/*
 * Null-safe text checks plus display fallbacks that swap a null or blank string for a dots
 * resource or "???".
 */
package admin.draveren.me.rw_operator.utils

import admin.draveren.me.rw_operator.R

import android.content.Context

fun CharSequence?.isEmptyOrBlank(): Boolean {
    // Blank covers empty, so this is true for null, "" and "  ".
    return (this == null || this.isEmpty()) or (this == null || this.isBlank())
}

fun CharSequence?.isNotEmptyOrBlank(): Boolean {
    return !(this == null || this.isEmpty()) and !(this == null || this.isBlank())
}

fun CharSequence?.isNotNullOrEmpty(): Boolean {
    return !(this == null || this.isEmpty())
}

fun String?.orDots(context: Context): String = this?.takeIf { it.isNotEmptyOrBlank() } ?: context.getString(
    R.string.dots)

fun String?.orUnknown(): String = this?.takeIf { it.isNotEmptyOrBlank() } ?: "???"
