/*
 * Callback for a cashbox operation's outcome: success or a CashboxException.
 */
package com.draveren.cashbox.api.connector

import com.draveren.cashbox.api.exceptions.CashboxException

interface ActionListener {
    fun onSuccess()
    fun onError(cashboxException: CashboxException)
}
