/*
 * Talks to the external payment service through a bound AIDL interface and exposes its operations
 * as an AcquiringConnector. connect() only starts binding. Once onServiceConnected runs, the proxy
 * is stored, the state callback is registered and isConnected becomes true, so operations must
 * wait for that point. State changes from the service are mapped to StateType and passed on to
 * every registered listener. disconnect() unregisters the callback, unbinds and clears the
 * listeners.
 */
package com.draveren.acquiring.api.impl

import android.content.ComponentName
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.os.RemoteException
import android.util.Log
import com.draveren.acquiring.api.connector.AcquiringConnector
import com.draveren.acquiring.api.connector.StateListener
import com.draveren.acquiring.api.entity.ReconciliationResultDto
import com.draveren.acquiring.api.entity.StateType
import com.elnodex.smartskyposlib.ISmartSkyPos
import com.elnodex.smartskyposlib.ServiceResult
import com.elnodex.smartskyposlib.StateCallback
import com.elnodex.smartskyposlib.TerminalData
import com.elnodex.smartskyposlib.TransactionParams
import com.elnodex.smartskyposlib.TransactionResult
import java.math.BigDecimal
import java.util.concurrent.CopyOnWriteArrayList

class SmartAcquiringConnectorImpl(private val context: Context) : ContextWrapper(context),
    AcquiringConnector {

    companion object {
        private val TAG = SmartAcquiringConnectorImpl::class.java.simpleName
    }

    private var isConnected = false
    private var smartSkyPos: ISmartSkyPos? = null
    /**
     * Copy-on-write lets callbacks arriving on binder threads iterate the list while listeners are
     * added or removed.
     */
    private val stateListeners = CopyOnWriteArrayList<StateListener>()
    private var isBound = false

    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(componentName: ComponentName?, binder: IBinder?) {
            Log.i(TAG, "onServiceConnected")
            // asInterface returns null for a null binder, and the safe call then skips callback
            // registration.
            smartSkyPos = ISmartSkyPos.Stub.asInterface(binder).also { it?.registerStateCallback(stateCallback) }
            isConnected = true
        }

        override fun onServiceDisconnected(arg0: ComponentName?) {
            Log.i(TAG, "onServiceDisconnected")
            // Only the flag is cleared; the stored proxy stays until the next onServiceConnected
            // replaces it.
            isConnected = false
        }

    }

    private val stateCallback = object : StateCallback.Stub() {
        override fun onStateChanged(code: Int, message: String?) {
            Log.d(TAG, "stateChanged: $code - $message")
            val stateType = StateType.ofCode(code)
            // Every listener receives the mapped state, so unknown codes arrive as UNKNOWN.
            stateListeners.forEach { it.onStateUpdated(stateType) }
        }
    }

    override fun connect() {
        // The action is limited to the service package because bindService needs an explicit
        // target.
        Intent("com.elnodex.smartskypos.ISmartSkyPos")
            .apply { setPackage("com.elnodex.smartskypos") }
            .also {
                // bindService reports whether binding started, not whether the service is
                // connected; isBound lets disconnect unbind only a live binding.
                isBound = context.bindService(it, serviceConnection, Context.BIND_AUTO_CREATE)
            }
    }

    override fun isConnected() = isConnected

    /**
     * Asks the service for its state on each call; with no proxy, null maps to UNKNOWN, so the
     * result is false.
     */
    override fun isReady() = StateType.ofCode(smartSkyPos?.state) == StateType.READY

    /**
     * This call and the operations below call the service synchronously over the binder and block
     * until it answers; most of them throw NullPointerException when no proxy is stored.
     */
    @Throws(RemoteException::class)
    override fun payment(amount: BigDecimal, rrn: String): TransactionResult =
        smartSkyPos?.payment(TransactionParams(amount, rrn)) ?: throw NullPointerException()

    @Throws(RemoteException::class)
    override fun cancelPayment(amount: BigDecimal, rrn: String): TransactionResult =
        smartSkyPos?.cancel(TransactionParams(amount, rrn)) ?: throw NullPointerException()

    @Throws(RemoteException::class)
    override fun returnTransaction(amount: BigDecimal, rrn: String): TransactionResult =
        smartSkyPos?.refund(TransactionParams(amount, rrn)) ?: throw NullPointerException()

    /**
     * Unlike the other operations, a missing proxy yields false here instead of throwing.
     */
    @Throws(RemoteException::class)
    override fun cancelTransaction(): Boolean =
        smartSkyPos?.cancelCardReading() ?: false

    @Throws(RemoteException::class)
    override fun cancelLastTransaction(): TransactionResult =
        smartSkyPos?.cancelLast() ?: throw NullPointerException()

    /**
     * Returns null when there is no proxy or the service returns no result; each log entry is
     * converted with mapToDto.
     */
    override fun closeShift(): ReconciliationResultDto? {
        val result = smartSkyPos?.reconciliation()
        return if (result != null) {
            ReconciliationResultDto(
                result.code,
                result.message,
                result.rc,
                result.rrn,
                result.datetime,
                result.transactionLog?.map { transactionResult -> transactionResult.mapToDto() },
                result.slip
            )
        } else null
    }

    @Throws(RemoteException::class)
    override fun testHostConnection(): ServiceResult =
        smartSkyPos?.testHostConnection() ?: throw NullPointerException()

    /**
     * Uses !!, so a missing proxy also throws NullPointerException here.
     */
    @Throws(RemoteException::class)
    override fun getTerminalData(): TerminalData =
        smartSkyPos!!.terminalData

    override fun addStateListener(stateListener: StateListener) {
        stateListeners.add(stateListener)
    }

    override fun removeStateListener(stateListener: StateListener) {
        stateListeners.remove(stateListener)
    }

    override fun disconnect() {
        // Unregistering is skipped when not connected, because the proxy may be absent or stale.
        if (isConnected)
            smartSkyPos?.unregisterStateCallback(stateCallback)
        if (isBound) {
            // unbindService throws IllegalArgumentException for a connection that is not bound,
            // hence the isBound guard and its reset.
            context.unbindService(serviceConnection)
            isBound = false
        }
        // Listeners are dropped here, so callers must add them again after reconnecting.
        stateListeners.clear()
        isConnected = false
    }
}
