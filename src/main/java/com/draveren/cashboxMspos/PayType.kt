/*
 * Maps payment kinds to the integer codes passed to PrintRecItemPay.
 */
package com.draveren.cashboxMspos

enum class PayType(val type: Int) {
    Cash(0),
    Card(1),
    Bank(2),
    Voucher(3),
    Tare(4)
}
