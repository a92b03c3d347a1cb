/*
 * The payment part of a check; the constructor's amount is stored as sum.
 */
package com.draveren.cashbox.api.entity

import java.math.BigDecimal

class MoneyPosition(val paymentType: PaymentType, amount: BigDecimal) {
    val sum: BigDecimal = amount
}
