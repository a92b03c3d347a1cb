/*
 * Drives the fiscal core driver: binding is delegated to MsPosInitializer, whose core each action
 * fetches through getCoreOrThrow. Every driver call is followed by callback.complete(), so the one
 * shared ExceptionCallback turns the driver's error report into a thrown exception right after the
 * call that caused it. Check printing runs openCheckDocument and then closeAndPrintDocument;
 * failures go to handleThrowable, which may void the open receipt and retry the whole action.
 * Shift and X-report actions report any failure as UnknownException.
 */
package com.draveren.cashboxMspos

import android.content.Context
import android.util.Log
import com.multisoft.drivers.fiscalcore.IFiscalCore
import com.draveren.cashbox.api.connector.ActionListener
import com.draveren.cashbox.api.connector.CashboxConnector
import com.draveren.cashbox.api.connector.isCashboxDevice
import com.draveren.cashbox.api.entity.Check
import com.draveren.cashbox.api.entity.DocumentType
import com.draveren.cashbox.api.entity.PaymentType
import com.draveren.cashbox.api.entity.TaxationMode
import com.draveren.cashbox.api.exceptions.AmountDoNotMatchException
import com.draveren.cashbox.api.exceptions.CashboxException
import com.draveren.cashbox.api.exceptions.ConnectorInitializeException
import com.draveren.cashbox.api.exceptions.UnknownException

class MsPosConnector(context: Context) : CashboxConnector {
    private val msPosInitializer = MsPosInitializer(context)
    private val callback = ExceptionCallback()

    /**
     * Binding is asynchronous, so the core may still be null right after connect returns; where
     * isCashboxDevice() is false, nothing is bound at all.
     */
    override fun connect() {
        if (isCashboxDevice())
            msPosInitializer.initialize()
    }

    override fun isConnected(): Boolean = msPosInitializer.isConnected

    override fun disconnect() {
        if (isCashboxDevice())
            msPosInitializer.invalidate()
    }

    /**
     * Any failure, including a missing core, goes to handleThrowable; on the not-closed message
     * the receipt is voided and printCheck calls itself again with the same arguments.
     */
    override fun printCheck(check: Check, actionListener: ActionListener) {

        try {
            val core = getCoreOrThrow()
            openCheckDocument(check, core)
            closeAndPrintDocument(core)
            actionListener.onSuccess()
        } catch (throwable: Throwable) {
            handleThrowable(throwable, check, { actionListener.onError(it) },
                { printCheck(check, actionListener) })
        }
    }

    /**
     * Builds the same fiscal receipt as printCheck, then voids it and instead closes a non-fiscal
     * receipt that carries only the title.
     */
    override fun refusalCheck(check: Check, actionListener: ActionListener) {
        try {
            val core = getCoreOrThrow()
            openCheckDocument(check, core)

            core.RecVoid(callback)
            callback.complete()

            core.OpenRec(RecType.Unfiscal.type, callback)
            callback.complete()

            val title = check.title
            if (title != null) {
                core.PrintLine(0, title, callback)
                callback.complete()
            }

            closeAndPrintDocument(core)
            actionListener.onSuccess()
        } catch (throwable: Throwable) {
            handleThrowable(
                throwable,
                check,
                { actionListener.onError(it) },
                { refusalCheck(check, actionListener) })
        }
    }

    /**
     * Leaves a receipt open with cashier, taxation mode, items and payments registered; the caller
     * must close it. Each step throws as soon as the driver reports an error, leaving the receipt
     * in whatever partial state was reached.
     */
    private fun openCheckDocument(check: Check, core: IFiscalCore) {
        core.SetUserName(check.employee, callback)
        callback.complete()

        val taxMode = check.taxMode
        val code = when (taxMode) {
            TaxationMode.ENVD -> TaxCode.ENVD
            TaxationMode.COMMON -> TaxCode.Common
            TaxationMode.COMMON_AGRICULTURAL -> TaxCode.CommonAgricultural
            TaxationMode.SIMPLIFIED -> TaxCode.Simplified
            TaxationMode.SIMPLIFIED_WITH_EXPENSE -> TaxCode.SimplifiedWithExpense
            TaxationMode.PATENT -> TaxCode.Patent
        }
        core.SetTaxationUsing(code.mode, callback)
        callback.complete()


        val docType = check.docType
        val type =
            when (docType) {
                DocumentType.SALE -> RecType.Sell
                DocumentType.RETURN -> RecType.SellRefund
            }

        // A receipt left open, for instance by an earlier failed attempt, is voided first so
        // OpenRec starts a new document.
        if (core.GetRecState(callback) == RecState.OPENED.value) {
            core.RecVoid(callback)
            callback.complete()
        }

        core.OpenRec(type.type, callback)
        callback.complete()

        val title = check.title
        if (title != null) {
            core.PrintLine(0, title, callback)
            callback.complete()
        }

        core.PrintLine(0, "", callback)
        callback.complete()

        val inventPositions = check.inventPositions
        for (inventPosition in inventPositions) {
            core.SetItemTaxes(TaxNum.TaxNum_NO.tax, callback)
            core.SetShowTaxes(true, callback)
            callback.complete()
            // Quantity is passed as "1" and appears only in the item text, e.g. name Milk with
            // quantity 3 prints "Milk(3x)", so the position's price is the amount registered for
            // the line.
            core.PrintRecItem(
                1.toString(),
                inventPosition.price.toDouble().toString(),
                "${inventPosition.name}(${inventPosition.quantity}x)",
                inventPosition.barcode,
                callback
            )
            callback.complete()
        }

        core.PrintRecTotal(callback)
        callback.complete()
        // The total is read only for the debug log.
        val s = core.GetRecTotal(callback)
        Log.d(TAG, "printCheck: total=$s")
        callback.complete()

        for (payPos in check.moneyPositions) {
            val payType =
                when (payPos.paymentType) {
                    PaymentType.CASH -> PayType.Cash
                    PaymentType.CARD -> PayType.Card
                }.type
            val name =
                when (payPos.paymentType) {
                    PaymentType.CASH -> "Наличными"
                    PaymentType.CARD -> "Безналичными"
                }
            // toPlainString keeps the sum out of exponent notation, e.g. a value written 1E+2 is
            // sent as "100".
            core.PrintRecItemPay(payType, payPos.sum.toPlainString(), name, callback)
            callback.complete()
        }

    }

    /**
     * Voids the current receipt and returns null on success. On failure it returns an
     * UnknownException whose message holds the receipt total, sumToPrint and every pay counter
     * that could be read.
     */
    private fun closeAndRefundErrorCheck(sumToPrint: Double): CashboxException? {
        val core = msPosInitializer.core
        try {
            // With a null core RecVoid is skipped, and null is returned unless the callback still
            // holds an earlier error.
            core?.RecVoid(callback)
            callback.complete()
            return null
        } catch (e: Exception) {
            var out = e.message + "Doc not closed with error"
            try {
                val total = core?.GetRecTotal(callback)
                callback.complete()
                out += " total: $total and trying print with sum: $sumToPrint"
                // Reads each pay counter's total; a failed read stops the loop and the catch below
                // appends the query error instead.
                for (couner in RecPayCouner.values()) {
                    val s = core?.GetRecPayTotal(couner.payType, callback)
                    callback.complete()
                    out += "Error Pay type: $couner and sum: $s"
                }
            } catch (queryError: Exception) {
                out += " and trying print with sum: $sumToPrint; query failed: ${queryError.message}"
            }
            return UnknownException(out)
        }
    }

    private fun closeAndPrintDocument(core: IFiscalCore) {
        core.CloseRec(callback)
        callback.complete()
    }

    /**
     * Chooses by exact, case-insensitive match on the thrown message, which for driver errors is
     * the text given to ExceptionCallback. Not-closed message: void the receipt, then retry if
     * that worked. Mismatch message: void, then report AmountDoNotMatchException. In both cases a
     * failed void reports its diagnostic UnknownException instead; anything else, including
     * ConnectorInitializeException, is wrapped in UnknownException.
     */
    private fun handleThrowable(
        throwable: Throwable,
        check: Check,
        errorListener: (CashboxException) -> Unit,
        retryListener: () -> Unit
    ) {
        throwable.printStackTrace()
        val message = throwable.message
        when {
            "Документ не закрыт".equals(message, true) -> {
                // Sum of item prices, used only in the diagnostic text; e.g. prices 100.5 and 20
                // give 120.5.
                var sum = 0.0
                check.inventPositions.forEach { sum += it.price.toDouble() }
                closeAndRefundErrorCheck(sum)?.let { errorListener(it); return }
                retryListener()
                return
            }
            "Cумма по чеку не совпадает с суммой по оплатам".equals(message, true) -> {
                var sum = 0.0
                check.inventPositions.forEach { sum += it.price.toDouble() }
                closeAndRefundErrorCheck(sum)?.let { errorListener(it); return }
                errorListener(AmountDoNotMatchException(message))
                return
            }
            else -> errorListener(UnknownException(throwable))
        }
    }

    /**
     * Unlike check printing, no void or retry is attempted here; every failure becomes
     * UnknownException.
     */
    override fun printXReport(actionListener: ActionListener) {
        try {
            val core = getCoreOrThrow()
            core.PrintXReport(callback)
            callback.complete()
            actionListener.onSuccess()
        } catch (throwable: Throwable) {
            actionListener.onError(UnknownException(throwable))
        }
    }

    override fun openCashShift(employee: String, actionListener: ActionListener) {
        try {
            val core = getCoreOrThrow()
            core.OpenDay(employee, callback)
            callback.complete()
            actionListener.onSuccess()
        } catch (throwable: Throwable) {
            actionListener.onError(UnknownException(throwable))
        }
    }

    override fun closeCashShift(employee: String, actionListener: ActionListener) {
        try {
            val core = getCoreOrThrow()
            core.CloseDay(employee, callback)
            callback.complete()
            actionListener.onSuccess()
        } catch (throwable: Throwable) {
            actionListener.onError(UnknownException(throwable))
        }
    }

    /**
     * Only checks that a core was ever received; isConnected is not consulted.
     */
    private fun getCoreOrThrow(): IFiscalCore {
        val core = msPosInitializer.core
        if (core == null)
            throw ConnectorInitializeException("Connector didn't initialized")
        return core
    }

    companion object {
        private val TAG = MsPosConnector::class.java.simpleName
    }
}
