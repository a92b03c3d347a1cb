/*
 * Contract for a cashbox device connection: connect and disconnect, plus shift, check and X-report
 * operations that report their outcome through an ActionListener instead of a return value.
 */
package com.draveren.cashbox.api.connector

import com.draveren.cashbox.api.entity.Check

interface CashboxConnector {
    //основные методы
    fun connect()
    fun disconnect()
    fun isConnected(): Boolean

    fun openCashShift(employee: String, actionListener: ActionListener)
    fun closeCashShift(employee: String, actionListener: ActionListener)
    fun printCheck(check: Check, actionListener: ActionListener)
    fun refusalCheck(check: Check, actionListener: ActionListener)
    fun printXReport(actionListener: ActionListener)
}
