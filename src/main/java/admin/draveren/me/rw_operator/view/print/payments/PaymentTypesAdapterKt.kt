/*
 * Puts the given item at the index where indexOf finds an equal element, or logs an error when
 * none matches.
 */
@file:JvmName("PaymentTypesAdapterKt")

package admin.draveren.me.rw_operator.view.print.payments

import admin.draveren.me.rw_operator.utils.logE

fun <E: Any> MutableList<E>.change(item: E) {
    val elementIndex = this.indexOf(item)
    if(elementIndex != -1) {
        this[elementIndex] = item
    } else {
        logE("ArrayIndexOutOfBounds: $elementIndex - size of list: $size")
    }
}
