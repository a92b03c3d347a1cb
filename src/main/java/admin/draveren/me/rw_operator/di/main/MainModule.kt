/*
 * Binds the main screen's interactor, presenter and services-location interactor for
 * MainSubcomponent, and each is built once per subcomponent instance. The repositories, CarsDao,
 * connectors and named values come from the wider graph. The presenter takes its interactor from
 * this module's own scoped binding. The ServicesLocationInteractor bound here is also what
 * CalendarModule's presenter receives through its child subcomponent, so both share one instance
 * per MainSubcomponent.
 */
package admin.draveren.me.rw_operator.di.main

import admin.draveren.me.rw_operator.business.interactors.main.MainInteractor
import admin.draveren.me.rw_operator.business.interactors.main.MainInteractorImpl
import admin.draveren.me.rw_operator.business.interactors.posts.ServicesLocationInteractor
import admin.draveren.me.rw_operator.business.interactors.posts.ServicesLocationInteractorImpl
import admin.draveren.me.rw_operator.data.repository.db.dao.CarsDao
import admin.draveren.me.rw_operator.data.repository.network.NetworkRepository
import admin.draveren.me.rw_operator.data.repository.session.SessionRepository
import admin.draveren.me.rw_operator.view.main.MainContract
import admin.draveren.me.rw_operator.view.main.MainPresenter

import com.draveren.acquiring.api.connector.AcquiringConnector
import com.draveren.cashbox.api.connector.CashboxConnector

import dagger.Module
import dagger.Provides

import javax.inject.Named

@Module
class MainModule {

    @MainScope
    @Provides
    fun provideMainInteractor(userRepository: NetworkRepository,
                              sessionRepository: SessionRepository,
                              carsDao: CarsDao): MainInteractor {
        return MainInteractorImpl(userRepository, sessionRepository, carsDao)
    }

    @MainScope
    @Provides
    fun provideMainPresenter(
        @Named("APP_VERSION")
        appVersion: String,
        mainInteractor: MainInteractor,
        cashboxConnector: CashboxConnector,
        acquiringConnector: AcquiringConnector,
        @Named("IS_CASHBOX_DEVICE")
        isCashboxDevice: Boolean,
        @Named("IS_CASHBOX_ACQUIRING_DEVICE")
        isCashboxAcquiringDevice: Boolean
                            ): MainContract.Presenter {
        // The two Boolean flags are passed by position after the connectors, and swapping them
        // would still compile, so keep this order matched to MainPresenter's constructor.
        return MainPresenter(appVersion, mainInteractor, cashboxConnector, acquiringConnector, isCashboxDevice, isCashboxAcquiringDevice)
    }

    /**
     * The method name says posts, but it binds ServicesLocationInteractor, which CalendarModule
     * consumes.
     */
    @MainScope
    @Provides
    fun providePostsInteractor(sessionRepository: SessionRepository,
                               networkRepository: NetworkRepository): ServicesLocationInteractor {
        return ServicesLocationInteractorImpl(sessionRepository, networkRepository)
    }
}
