/*
 * Dagger module that assembles the settings interactor from the session and network repositories
 * and three DAOs, kept once per settings subcomponent.
 */
package admin.draveren.me.rw_operator.di.main.settings

import admin.draveren.me.rw_operator.business.interactors.settings.SettingsInteractor
import admin.draveren.me.rw_operator.business.interactors.settings.SettingsInteractorImpl
import admin.draveren.me.rw_operator.data.repository.db.dao.CarsDao
import admin.draveren.me.rw_operator.data.repository.db.dao.PaymentDestinationDao
import admin.draveren.me.rw_operator.data.repository.db.dao.PrintableDocsDao
import admin.draveren.me.rw_operator.data.repository.network.NetworkRepository
import admin.draveren.me.rw_operator.data.repository.session.SessionRepository

import dagger.Module
import dagger.Provides

@Module
class SettingsModule {

    /**
     * SettingsScope makes each SettingsSubcomponent build one SettingsInteractorImpl and share it
     * among injections. The three DAOs must be bound in the parent graph, because this module
     * provides none of them.
     */
    @SettingsScope
    @Provides
    fun provideSettingsInteractor(
        sessionRepository: SessionRepository,
        networkRepository: NetworkRepository,
        documentsDao: CarsDao,
        printableDocsDao: PrintableDocsDao,
        paymentDestinationDao: PaymentDestinationDao
    ): SettingsInteractor {
        return SettingsInteractorImpl(
            sessionRepository, networkRepository,
            documentsDao, printableDocsDao, paymentDestinationDao
        )
    }
}
