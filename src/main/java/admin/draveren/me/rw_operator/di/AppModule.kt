/*
 * Supplies the app-level bindings from the Context passed to the constructor. Every provider is
 * AppScope, so each object is built once per AppComponent and that same instance is handed out
 * afterwards.
 */
package admin.draveren.me.rw_operator.di

import admin.draveren.me.rw_operator.business.managers.SettingsManager
import admin.draveren.me.rw_operator.business.managers.SettingsManagersImpl
import admin.draveren.me.rw_operator.data.repository.session.SessionRepository
import admin.draveren.me.rw_operator.data.repository.session.SessionRepositoryImpl

import android.content.Context

import com.draveren.acquiring.api.connector.AcquiringConnector
import com.draveren.acquiring.api.impl.SmartAcquiringConnectorImpl
import com.draveren.cashbox.api.connector.CashboxConnector
import com.draveren.cashbox.api.connector.isCashboxAcquiringDevice
import com.draveren.cashbox.api.connector.isCashboxDevice
import com.draveren.cashboxMspos.MsPosConnector

import dagger.Module
import dagger.Provides

import javax.inject.Named

@Module
class AppModule(private val context: Context) {

    /**
     * The other providers take Context as a parameter, so they receive this same instance.
     */
    @AppScope
    @Provides
    fun provideContext() = context

    @AppScope
    @Provides
    fun provideSessionRepository(context: Context): SessionRepository =
        SessionRepositoryImpl(context)

    @AppScope
    @Provides
    fun provideSettingsManager(context: Context): SettingsManager =
        SettingsManagersImpl(context)

    /**
     * The cashbox and acquiring interfaces are bound to these concrete implementations, and each
     * is built once from the same Context.
     */
    @AppScope
    @Provides
    fun provideCashboxConnector(context: Context): CashboxConnector =
        MsPosConnector(context)

    @AppScope
    @Provides
    fun provideAcquiringConnector(context: Context): AcquiringConnector =
        SmartAcquiringConnectorImpl(context)

    /**
     * Because of the scope, the device checks run once, on first lookup, and their results are
     * reused for the life of the AppComponent.
     */
    @AppScope
    @Provides
    @Named(AppComponent.NAMED_IS_CASHBOX_DEVICE)
    fun provideIsCashboxDevice(): Boolean = isCashboxDevice()

    @AppScope
    @Provides
    @Named(AppComponent.NAMED_IS_CASHBOX_ACQUIRING_DEVICE)
    fun provideIsCashboxAcquiringDevice(): Boolean = isCashboxAcquiringDevice()

    @AppScope
    @Provides
    @Named(AppComponent.NAMED_APP_VERSION)
    fun provideAppVersion(): String = "1.1.1"
}
