/*
 * Android launch screen that clears the session once, checks Google Play for a newer version and
 * then sends the user to login or sync. onStart calls clearSessionOnce and then checkAppForUpdate.
 * The asynchronous listener of checkAppForUpdate ends in one of three places: openNextScreen,
 * exit, or the Play download link. A counter in private shared preferences counts dismissed update
 * dialogs, and from the third one on, declining closes the app. Cashbox devices skip the dialog.
 */
package admin.draveren.me.rw_operator.view

import admin.draveren.me.rw_operator.BuildConfig
import admin.draveren.me.rw_operator.R
import admin.draveren.me.rw_operator.business.interactors.splash.SplashInteractor
import admin.draveren.me.rw_operator.di.ComponentProvider
import admin.draveren.me.rw_operator.utils.logCrashlyticsError
import admin.draveren.me.rw_operator.utils.logD
import admin.draveren.me.rw_operator.utils.logI
import admin.draveren.me.rw_operator.utils.tag
import admin.draveren.me.rw_operator.view.base.BaseOldActivity
import admin.draveren.me.rw_operator.view.login.LoginActivity
import admin.draveren.me.rw_operator.view.sync.SyncActivity

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import com.github.javiersantos.appupdater.AppUpdaterUtils
import com.github.javiersantos.appupdater.enums.AppUpdaterError
import com.github.javiersantos.appupdater.enums.UpdateFrom
import com.github.javiersantos.appupdater.objects.Update

import dagger.Lazy

import javax.inject.Inject
import javax.inject.Named

class SplashActivity : BaseOldActivity() {

    /**
     * This is resolved only when an update is available, because the && check stops before get()
     * otherwise.
     */
    @Inject @Named("IS_CASHBOX_DEVICE") lateinit var isCashboxDevice: Lazy<Boolean>

    @Inject
    lateinit var splashInteractor: SplashInteractor

    private val TAG = SplashActivity::class.java.simpleName
    /**
     * Both preference names come from the class's simple name, so renaming the class starts the
     * counter again at 0.
     */
    private val PREF_UPDATES = TAG + "_PREF_UPDATES"
    private val KEY_SHOWN_UPDATE_COUNT = TAG + "-KEY_SHOWN_UPDATE_COUNT"

    override fun initInjects() {
        ComponentProvider.Splash.splashSubComponent.inject(this)
    }

    override fun clearInjects() {
        ComponentProvider.Splash.clear()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
    }

    /**
     * onStart runs on every return to the foreground, for example after coming back from the Play
     * page, so the update check runs again each time.
     */
    override fun onStart() {
        super.onStart()
        clearSessionOnce()
        checkAppForUpdate()
    }

    private fun clearSessionOnce() {
        // The session is cleared only while the interactor reports that no earlier clear has
        // happened.
        if (!splashInteractor.isClearedSession()) splashInteractor.clearSession()
    }

    private fun checkAppForUpdate() {
        val prefs = getSharedPreferences(PREF_UPDATES, Context.MODE_PRIVATE)
        val shownCount = prefs.getInt(KEY_SHOWN_UPDATE_COUNT, 0)
        // after the dialog was shown three times, declining the update closes the app
        val blockingUpdate = shownCount >= 3
        logD(this, "Shown updated window: $shownCount")
        AppUpdaterUtils(this)
            .setUpdateFrom(UpdateFrom.GOOGLE_PLAY)
            .withListener(object : AppUpdaterUtils.UpdateListener {
                override fun onSuccess(update: Update, isUpdateAvailable: Boolean) {
                    logI(this@SplashActivity.tag(), "Last version: ${update.latestVersion}\nAvailable update: " + isUpdateAvailable)
                    if (isUpdateAvailable && !isCashboxDevice.get()) {
                        AlertDialog.Builder(this@SplashActivity)
                            .setTitle(R.string.update_aviable)
                            .setCancelable(false)
                            .setMessage(
                                "${getString(R.string.text_for_title_update)}\n" +
                                        "${getString(R.string.version_in_app)}" + BuildConfig.VERSION_NAME + "\n" +
                                        "${getString(R.string.text_for_message_for_update)}" + update.latestVersion
                            )
                            .setPositiveButton(
                                R.string.button_text_for_update_app
                            ) { di, _ ->
                                val intent = Intent(Intent.ACTION_VIEW)
                                // The URL opens in whatever app handles ACTION_VIEW. The splash is
                                // not finished, so coming back to it runs a new check.
                                intent.data = Uri.parse(update.urlToDownload.toString())
                                this@SplashActivity.startActivity(intent)
                                di.dismiss()
                            }
                            .setOnDismissListener {
                                // Runs on every dismissal, whichever button closed the dialog. The
                                // value stored is the count read at check time plus one.
                                prefs.edit().putInt(KEY_SHOWN_UPDATE_COUNT, shownCount + 1).apply()
                            }
                            .setNegativeButton(if (blockingUpdate) getString(R.string.exit) else getString(R.string.shift)) { _, _ ->
                                if (blockingUpdate) exit() else openNextScreen()
                            }
                            .show()
                    } else openNextScreen()
                }

                // A failed check does not stop the user: the error is logged and the flow moves
                // on.
                override fun onFailed(error: AppUpdaterError) {
                    logCrashlyticsError(this, "AppUpdater Error: $error")
                    openNextScreen()
                }
            })
            .start()
    }

    internal fun openNextScreen() {
        // Without a session, login opens and the splash finishes, so back from login leaves.
        if (!splashInteractor.isSessionExists()) {
            startActivity(LoginActivity.getIntent(this))
            finish()
        } else {
            // The network component is built from the interactor's base URL only when a session
            // exists, before SyncActivity starts.
            ComponentProvider.initNetComponent(splashInteractor.getBaseUrl())
            // CLEAR_TASK together with NEW_TASK empties the task and removes this splash, so
            // unlike the login branch this one needs no finish call.
            startActivity(SyncActivity.getIntent(this).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            })
        }
    }
}
