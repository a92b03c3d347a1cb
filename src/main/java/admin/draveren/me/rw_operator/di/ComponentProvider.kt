/*
 * Holds the process-wide dependency graph: an AppComponent built first, a RepositoryComponent that
 * needs a server base URL, and a cached subcomponent for each nested object. init must run before
 * any getter, and Sync, Main and PrintCheck also need initNetComponent to have run, because the
 * getters use !! and throw otherwise. Each nested object keeps its subcomponent until clear()
 * drops it, and the next access then builds a fresh one.
 */
package admin.draveren.me.rw_operator.di

import admin.draveren.me.rw_operator.di.login.LoginModule
import admin.draveren.me.rw_operator.di.login.LoginSubcomponent
import admin.draveren.me.rw_operator.di.main.MainModule
import admin.draveren.me.rw_operator.di.main.MainSubcomponent
import admin.draveren.me.rw_operator.di.printcheck.PrintCheckModule
import admin.draveren.me.rw_operator.di.printcheck.PrintCheckSubcomponent
import admin.draveren.me.rw_operator.di.splash.DaggerSplashComponent
import admin.draveren.me.rw_operator.di.splash.SplashComponent
import admin.draveren.me.rw_operator.di.splash.SplashModule
import admin.draveren.me.rw_operator.di.sync.SyncModule
import admin.draveren.me.rw_operator.di.sync.SyncSubcomponent
import admin.draveren.me.rw_operator.utils.logI

import android.content.Context

object ComponentProvider {

    private var appComponent: AppComponent? = null
    private var netComponent: RepositoryComponent? = null
    private var apiModule: ApiModule? = null

    /**
     * Stays false after init when no base URL was stored, until initNetComponent is called.
     */
    fun isInit() = appComponent != null && netComponent != null

    /**
     * Calling init again replaces appComponent, but an existing netComponent is kept and stays
     * bound to the earlier AppComponent.
     */
    fun init(context: Context) {
        appComponent = DaggerAppComponent.builder()
            .appModule(AppModule(context))
            .build()

        appComponent?.sessionRepository()?.let { sessions ->
            if (sessions.isBaseUrlExists()) {
                initNetComponent(sessions.baseUrl)
            }
        }
    }

    /**
     * The RepositoryComponent is built only once, and later calls just point the existing
     * ApiModule at the new URL. Scoped objects such as NetworkRepository and the database
     * therefore survive. For example, initNetComponent(a) builds the component, and a following
     * initNetComponent(b) only calls changeBaseUrl(b).
     */
    fun initNetComponent(baseUrl: String) {
        logI(this, "Init net component: $baseUrl")
        if (netComponent == null) {
            apiModule = ApiModule(baseUrl)
            netComponent = DaggerRepositoryComponent.builder()
                .appComponent(getAppComponent())
                .apiModule(apiModule!!)
                .netRepositoryModule(NetRepositoryModule())
                .build()
        } else {
            apiModule?.changeBaseUrl(baseUrl)
        }
    }

    fun getAppComponent(): AppComponent = appComponent!!

    fun getRepositoryComponent(): RepositoryComponent = netComponent!!

    object Splash {
        private var splashComponent: SplashComponent? = null

        val splashSubComponent get() =
            splashComponent ?: DaggerSplashComponent.builder()
                .appComponent(getAppComponent())
                .module(SplashModule())
                .build()
                .also { splashComponent = it }

        fun clear() {
            splashComponent = null
        }
    }

    object Sync {
        private var syncSubcomponent: SyncSubcomponent? = null

        fun getSyncSubComponent() =
            syncSubcomponent ?: getRepositoryComponent()
                .plusSyncModule(SyncModule())
                .also { syncSubcomponent = it }

        fun clear() {
            syncSubcomponent = null
        }
    }

    object Login {
        private var loginSubcomponent: LoginSubcomponent? = null

        val loginSubComponent get() =
            loginSubcomponent ?: getAppComponent()
                .plusLoginModule(LoginModule())
                .also { loginSubcomponent = it }

        fun clear() {
            loginSubcomponent = null
        }
    }

    object RecoverPassword {
        /**
         * Builds its own LoginSubcomponent, separate from the one cached in Login, so the two
         * share only AppScope objects.
         */
        private var passwordSubcomponent: LoginSubcomponent? = null

        val passwordSubComponent get() =
            passwordSubcomponent ?: getAppComponent()
                .plusLoginModule(LoginModule())
                .also { passwordSubcomponent = it }

        fun clear() {
            passwordSubcomponent = null
        }
    }

    object Main {
        private var mainSubcomponent: MainSubcomponent? = null

        fun getMainSubComponent() =
            mainSubcomponent ?: getRepositoryComponent().plusMainModule(MainModule())
                .also { mainSubcomponent = it }

        /**
         * Property form of getMainSubComponent, with a JVM name set for Java callers.
         */
        val mainSubComponent @JvmName("mainSubComponent") get() = getMainSubComponent()

        fun clear() {
            mainSubcomponent = null
        }
    }

    object PrintCheck {
        private var prinCheSyncSubcomponent: PrintCheckSubcomponent? = null

        /**
         * The context is used only when the subcomponent is first built. Later calls return the
         * cached subcomponent and ignore the argument until clear().
         */
        fun getPrintCheckSubcomponent(context: Context) =
            prinCheSyncSubcomponent ?: getRepositoryComponent().plusPrintModule(
                PrintCheckModule(context)
            ).also { prinCheSyncSubcomponent = it }

        fun clear() {
            prinCheSyncSubcomponent = null
        }
    }
}
