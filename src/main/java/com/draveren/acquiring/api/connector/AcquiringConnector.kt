/*
 * Contract for a card-payment terminal service: payment, refund, cancellation, shift close,
 * terminal data and host tests, most of which declare RemoteException from the remote call. It
 * also exposes connect and disconnect, isConnected and isReady checks, and registration of
 * StateListeners that observe state changes.
 */
package com.draveren.acquiring.api.connector

import android.os.RemoteException
import com.draveren.acquiring.api.entity.ReconciliationResultDto
import com.elnodex.smartskyposlib.ServiceResult
import com.elnodex.smartskyposlib.TerminalData
import com.elnodex.smartskyposlib.TransactionResult
import java.math.BigDecimal

interface AcquiringConnector {

    fun connect()

    fun disconnect()

    @Throws(RemoteException::class)
    fun payment(amount: BigDecimal, rrn: String): TransactionResult

    @Throws(RemoteException::class)
    fun returnTransaction(amount: BigDecimal, rrn: String): TransactionResult

    @Throws(RemoteException::class)
    fun cancelPayment(amount: BigDecimal, rrn: String): TransactionResult

    /**
     * Unlike its neighbours it declares no RemoteException and may return null.
     */
    fun closeShift(): ReconciliationResultDto?

    @Throws(RemoteException::class)
    fun cancelTransaction(): Boolean

    @Throws(RemoteException::class)
    fun getTerminalData(): TerminalData

    @Throws(RemoteException::class)
    fun cancelLastTransaction(): TransactionResult

    @Throws(RemoteException::class)
    fun testHostConnection(): ServiceResult

    fun isConnected(): Boolean

    fun isReady(): Boolean

    fun addStateListener(stateListener: StateListener)

    fun removeStateListener(stateListener: StateListener)
}
