/*
 * Signals a driver-reported mismatch between receipt total and payment sums.
 */
package com.draveren.cashbox.api.exceptions

class AmountDoNotMatchException(message: String?) :
    CashboxException(message)
