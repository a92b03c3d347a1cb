package com.draveren.cashboxMspos

import com.multisoft.drivers.fiscalcore.IExceptionCallback

class ExceptionCallback : IExceptionCallback.Stub() {
    private var msg: String? = null
    /**
     * 255 means no error is pending; any other stored code makes complete() throw.
     */
    private val Uninitialized = 255
    private var err = Uninitialized

    /**
     * Only records the error. The caller must call complete() after each driver call to raise it.
     */
    override fun HandleException(errCode: Int, message: String, extErrCode: Int, stackTrace: String) {
        msg = message
        err = errCode
    }

    // Throws the error reported by the last driver call, if any, and resets the state
    fun complete() {
        if (err != Uninitialized) {
            val e = Exception(msg)
            err = Uninitialized
            throw e
        }
    }
}
