/*
 * Loading screen that syncs all data into the local database and registers the device on an IO
 * dispatcher each time it starts, then opens the main screen. Any failure reaches a coroutine
 * exception handler, which shows a toast and returns to login in a cleared task. On an
 * authorization failure it also clears the session first.
 */
package admin.draveren.me.rw_operator.view.sync

import admin.draveren.me.rw_operator.R
import admin.draveren.me.rw_operator.business.interactors.sync.SyncInteractor
import admin.draveren.me.rw_operator.di.ComponentProvider
import admin.draveren.me.rw_operator.data.exceptions.AuthorizationException
import admin.draveren.me.rw_operator.utils.getIO
import admin.draveren.me.rw_operator.utils.getUI
import admin.draveren.me.rw_operator.utils.showToast
import admin.draveren.me.rw_operator.view.base.BaseOldActivity
import admin.draveren.me.rw_operator.view.login.LoginActivity
import admin.draveren.me.rw_operator.view.main.MainActivity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import javax.inject.Inject

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SyncActivity : BaseOldActivity() {
    @Inject
    lateinit var syncInteractor: SyncInteractor

    /**
     * syncInteractor is lateinit, so this injection has to happen before doSync reads it, or the
     * read throws UninitializedPropertyAccessException.
     */
    override fun initInjects() {
        super.initInjects()
        ComponentProvider.Sync.getSyncSubComponent().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sync)
    }

    override fun onStart() {
        super.onStart()
        // Runs from onStart rather than onCreate, so the sync repeats each time the activity
        // becomes visible again.
        doSync()
    }

    private fun doSync() {
        launch(
            context = getUI() + CoroutineExceptionHandler { _, throwable ->
                throwable.printStackTrace()
                if (throwable is AuthorizationException) {
                    showToast(getString(R.string.error_unauthorization_expired))
                    syncInteractor.clearSession()
                    openLoginScreen()
                } else {
                    showToast(getString(R.string.error_load_get_data))
                    openLoginScreen()
                }
            }, block = {
                withContext(getIO()) {
                    syncInteractor.syncAllDataToDatabase()
                    // registerDevice runs only after syncAllDataToDatabase returns without
                    // throwing, and openNextScreen runs only after both.
                    syncInteractor.registerDevice()
                }
                openNextScreen()
            })
    }

    private fun openLoginScreen() {
        startActivity(
            LoginActivity.getIntent(this).setFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            )
        )
    }

    private fun openNextScreen() {
        startActivity(MainActivity.getIntent(this))
    }

    companion object {
        fun getIntent(context: Context) = Intent(context, SyncActivity::class.java)
    }

}
