/*
 * Payment counters read with GetRecPayTotal when a receipt void fails.
 */
package com.draveren.cashboxMspos

enum class RecPayCouner(val payType: Int) {
    CASH(5),
    CARD(6),
    BANK(7),
    TARE(8)
}
