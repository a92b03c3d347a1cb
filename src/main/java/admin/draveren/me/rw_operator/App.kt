/*
 * Sets up process-wide services when the Android application starts: the dependency component,
 * Firebase with Crashlytics collection switched by a build flag, and OneSignal push messaging. It
 * then logs the device model, brand and manufacturer. The companion object holds build-derived
 * settings and the OneSignal player id, which the subscription observer fills in later.
 */
package admin.draveren.me.rw_operator

import admin.draveren.me.rw_operator.di.ComponentProvider
import admin.draveren.me.rw_operator.utils.logCrashlyticsException
import admin.draveren.me.rw_operator.utils.logI
import android.app.Application
import android.os.Build
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.onesignal.OneSignal
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class App : Application() {

    companion object {
        var TAXI_APPLICATION = BuildConfig.IS_TAXI_APP
        var ONE_SIGNAL_APP_ID = BuildConfig.ONE_SIGNAL_APP_ID
        var ONE_SIGNAL_PLAYER_ID: String? = null
    }

    override fun onCreate() {
        super.onCreate()

        // This runs first because initOneSignal reads the app component. FirebaseApp must be
        // initialized before FirebaseCrashlytics.getInstance is called.
        ComponentProvider.init(this)
        FirebaseApp.initializeApp(this)
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(BuildConfig.ENABLE_CRASHLYTICS)
        initOneSignal()
        logDeviceModel()
    }

    private fun initOneSignal() {
        try {
            ComponentProvider.getAppComponent().isCashboxDevice()

            OneSignal.removeExternalUserId()
            OneSignal.initWithContext(this)
            OneSignal.setAppId(ONE_SIGNAL_APP_ID)
            OneSignal.unsubscribeWhenNotificationsAreDisabled(true)
            // ONE_SIGNAL_PLAYER_ID stays null until OneSignal reports its first subscription state
            // change.
            OneSignal.addSubscriptionObserver { stateChanges ->
                ONE_SIGNAL_PLAYER_ID = stateChanges.to.userId
            }
            OneSignal.sendTag("debug", false.toString())

        } catch (e: Exception) {
            // Any exception is logged, and the whole setup is retried after 10 seconds. The
            // retries have no limit and stop only when an attempt completes.
            logCrashlyticsException(e)
            // Retry initialization after a delay
            GlobalScope.launch {
                delay(10_000)
                initOneSignal()
            }
        }
    }

    private fun logDeviceModel() {
        logI(
            context = this,
            message = "Device model: ${Build.MODEL}\nDevice brand: ${Build.BRAND}\nDevice manufacturer: ${Build.MANUFACTURER}"
        )
    }
}
