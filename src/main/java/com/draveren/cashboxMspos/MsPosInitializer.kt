/*
 * Starts and binds the remote fiscal core service and keeps the resulting IFiscalCore proxy for
 * MsPosConnector. initialize() only requests the binding; core and isConnected are set later, when
 * Android calls onServiceConnected. A disconnect clears isConnected but keeps the last core, and
 * invalidate() only unbinds.
 */
package com.draveren.cashboxMspos

import android.content.ComponentName
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.util.Log
import com.multisoft.drivers.fiscalcore.IFiscalCore

class MsPosInitializer(base: Context) : ContextWrapper(base), ServiceConnection {
    var core: IFiscalCore? = null
        private set

    var isConnected: Boolean = false
        private set

    /**
     * startService keeps the service running beyond this binding, and the explicit component is
     * set because Android requires explicit intents for bindService. Language and environment
     * travel as the "lang" and "env" extras.
     */
    fun initialize(lang: String = LANG_DEFAULT, env: String = ENVIRONMENT) {
        val intent = Intent()
        intent.setPackage(REMOTE_SERVICE_PACKAGE_NAME)
        intent.action = REMOTE_SERVICE_ACTION_NAME
        intent.component = ComponentName(
            REMOTE_SERVICE_PACKAGE_NAME,
            REMOTE_SERVICE_COMPONENT_NAME
        )
        val bundle = Bundle()
        bundle.putString("lang", lang)
        bundle.putString("env", env)
        intent.putExtras(bundle)
        startService(intent)
        if (bindService(intent, this, BIND_AUTO_CREATE))
            Log.i(TAG, "Service bound successfully")
    }

    override fun onServiceConnected(name: ComponentName, service: IBinder) {
        Log.i(TAG, "onServiceConnected")
        // asInterface wraps the binder in the AIDL proxy used for all driver calls.
        core = IFiscalCore.Stub.asInterface(service)
        isConnected = true
    }

    override fun onServiceDisconnected(name: ComponentName) {
        Log.i(TAG, "onServiceDisconnected")
        isConnected = false
    }

    fun invalidate() {
        unbindService(this)
    }

    companion object {
        private val TAG = MsPosInitializer::class.java.simpleName
        const val LANG_DEFAULT = "Ru-ru"
        const val ENVIRONMENT = ""

        const val REMOTE_SERVICE_ACTION_NAME = "com.multisoft.drivers.fiscalcore.IFiscalCore"
        const val REMOTE_SERVICE_PACKAGE_NAME = "com.multisoft.drivers.fiscalcore"
        const val REMOTE_SERVICE_COMPONENT_NAME = "com.multisoft.fiscalcore"
    }
}
