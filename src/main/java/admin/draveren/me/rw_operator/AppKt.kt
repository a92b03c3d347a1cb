/*
 * Top-level check for whether Build.MODEL is not null.
 */
@file:JvmName("AppKt")

package admin.draveren.me.rw_operator

import android.os.Build

fun isDevice(): Boolean {
    return Build.MODEL != null
}
