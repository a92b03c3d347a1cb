/*
 * Declares the application-wide Dagger graph built from AppModule. RepositoryComponent and
 * SplashComponent list it as a dependency, so they see only the bindings exposed here. The named
 * constants tell apart the Boolean and String bindings that share a type.
 */
package admin.draveren.me.rw_operator.di

import admin.draveren.me.rw_operator.business.managers.SettingsManager
import admin.draveren.me.rw_operator.data.repository.session.SessionRepository
import admin.draveren.me.rw_operator.di.login.LoginModule
import admin.draveren.me.rw_operator.di.login.LoginSubcomponent

import android.content.Context

import com.draveren.acquiring.api.connector.AcquiringConnector
import com.draveren.cashbox.api.connector.CashboxConnector

import dagger.Component

import javax.inject.Named

@AppScope
@Component(
    modules = [AppModule::class]
)
interface AppComponent {

    companion object {
        const val NAMED_IS_CASHBOX_DEVICE = "IS_CASHBOX_DEVICE"
        const val NAMED_IS_CASHBOX_ACQUIRING_DEVICE = "IS_CASHBOX_ACQUIRING_DEVICE"
        const val NAMED_APP_VERSION = "APP_VERSION"
    }

    fun context(): Context

    fun sessionRepository(): SessionRepository

    fun settingsManager(): SettingsManager

    fun cashboxConnector(): CashboxConnector

    fun acquiringConnector(): AcquiringConnector

    @Named(NAMED_IS_CASHBOX_DEVICE)
    fun isCashboxDevice(): Boolean

    @Named(NAMED_IS_CASHBOX_ACQUIRING_DEVICE)
    fun isCashboxAcquiringDevice(): Boolean

    @Named(NAMED_APP_VERSION)
    fun appVersion(): String

    /**
     * Each call creates a new LoginSubcomponent that can use every AppScope binding, and
     * ComponentProvider caches the result.
     */
    fun plusLoginModule(loginModule: LoginModule): LoginSubcomponent

}
