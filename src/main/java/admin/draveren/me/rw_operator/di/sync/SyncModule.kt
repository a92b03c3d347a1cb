/*
 * Supplies the sync screen's interactor, built from the session and network repositories, three
 * database access objects and a cashbox-device flag.
 */
package admin.draveren.me.rw_operator.di.sync

import admin.draveren.me.rw_operator.business.interactors.sync.SyncInteractor
import admin.draveren.me.rw_operator.business.interactors.sync.SyncInteractorImpl
import admin.draveren.me.rw_operator.data.repository.db.dao.CarsDao
import admin.draveren.me.rw_operator.data.repository.db.dao.PaymentDestinationDao
import admin.draveren.me.rw_operator.data.repository.db.dao.PrintableDocsDao
import admin.draveren.me.rw_operator.data.repository.network.NetworkRepository
import admin.draveren.me.rw_operator.data.repository.session.SessionRepository
import dagger.Module
import dagger.Provides
import javax.inject.Named

@Module
class SyncModule {

    /**
     * Scoped, so one interactor is shared for the life of a sync subcomponent.
     */
    @SyncScope
    @Provides
    fun provideSyncInteractor(
        sessionRepository: SessionRepository,
        networkRepository: NetworkRepository,
        documentsDao: CarsDao,
        printableDocsDao: PrintableDocsDao,
        paymentDestinationDao: PaymentDestinationDao,
        @Named("IS_CASHBOX_DEVICE") isCashboxDevice: Boolean,
    ): SyncInteractor {
        return SyncInteractorImpl(
            sessionRepository,
            networkRepository,
            documentsDao,
            printableDocsDao,
            paymentDestinationDao,
            isCashboxDevice = isCashboxDevice,
        )
    }
}
