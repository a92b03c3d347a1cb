/*
 * Assembles one CashboxInteractor per RepositoryComponent from pieces supplied in different
 * places. The session repository, both connectors and the two device flags come from AppComponent.
 * The network repository comes from NetRepositoryModule, and the two DAOs come from
 * DatabaseRepositoryModule.
 */
package admin.draveren.me.rw_operator.di

import admin.draveren.me.rw_operator.business.interactors.printcheck.CashboxInteractor
import admin.draveren.me.rw_operator.business.interactors.printcheck.CashboxInteractorImpl
import admin.draveren.me.rw_operator.data.repository.db.dao.PaymentDestinationDao
import admin.draveren.me.rw_operator.data.repository.db.dao.PrintableDocsDao
import admin.draveren.me.rw_operator.data.repository.network.NetworkRepository
import admin.draveren.me.rw_operator.data.repository.session.SessionRepository

import com.draveren.acquiring.api.connector.AcquiringConnector
import com.draveren.cashbox.api.connector.CashboxConnector

import dagger.Module
import dagger.Provides

import javax.inject.Named

@Module
class CashboxSupportModule {

    @Provides
    @RepositoryScope
    fun provideCashboxInteractor(
        sessionRepository: SessionRepository,
        networkRepository: NetworkRepository,
        printableDocsDao: PrintableDocsDao,
        paymentDestinationDao: PaymentDestinationDao,
        cashboxConnector: CashboxConnector,
        acquiringConnector: AcquiringConnector,
        @Named(AppComponent.NAMED_IS_CASHBOX_DEVICE) isCashboxDevice: Boolean,
        @Named(AppComponent.NAMED_IS_CASHBOX_ACQUIRING_DEVICE) isCashboxAcquiringDevice: Boolean
    ): CashboxInteractor = CashboxInteractorImpl(
        sessionRepository,
        networkRepository,
        printableDocsDao,
        paymentDestinationDao,
        cashboxConnector,
        acquiringConnector,
        isCashboxDevice,
        isCashboxAcquiringDevice
    )

}
