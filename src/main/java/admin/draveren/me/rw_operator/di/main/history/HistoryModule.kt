/*
 * Wires the history screens: an interactor built from the session and network repositories is kept
 * as one instance per history subcomponent, the history presenter is scoped the same way, and each
 * tab presenter receives that shared interactor.
 */
package admin.draveren.me.rw_operator.di.main.history

import admin.draveren.me.rw_operator.business.interactors.history.HistoryInteractor
import admin.draveren.me.rw_operator.business.interactors.history.HistoryInteractorImpl
import admin.draveren.me.rw_operator.data.repository.network.NetworkRepository
import admin.draveren.me.rw_operator.data.repository.session.SessionRepository
import admin.draveren.me.rw_operator.view.main.history.HistoryContract
import admin.draveren.me.rw_operator.view.main.history.HistoryPresenter
import admin.draveren.me.rw_operator.view.main.history.tab.HistoryTabContract
import admin.draveren.me.rw_operator.view.main.history.tab.HistoryTabPresenter

import dagger.Module
import dagger.Provides

@Module
class HistoryModule {

    @HistoryScope
    @Provides
    fun provideHistoryInteractor(sessionRepository: SessionRepository, networkRepository: NetworkRepository): HistoryInteractor {
        return HistoryInteractorImpl(sessionRepository, networkRepository)
    }

    @HistoryScope
    @Provides
    fun providePresenter(): HistoryContract.Presenter {
        return HistoryPresenter()
    }

    /**
     * Unscoped, so each request, such as each tab fragment injection, gets a new presenter, while
     * all of them share the one scoped interactor.
     */
    @Provides
    fun provideHistoryTabPresenter(historyInteractor: HistoryInteractor): HistoryTabContract.Presenter {
        return HistoryTabPresenter(historyInteractor)
    }
}
