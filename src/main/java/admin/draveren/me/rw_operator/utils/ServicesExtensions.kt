/*
 * Returns true when price times count summed over all services is zero, which includes an empty
 * list.
 */
package admin.draveren.me.rw_operator.utils

import admin.draveren.me.rw_operator.data.dto.WashServiceDto

fun List<WashServiceDto>.isNullSum(): Boolean {
    var sum = 0.0
    forEach {
        sum += it.price * it.count
    }
    return sum == 0.0
}
