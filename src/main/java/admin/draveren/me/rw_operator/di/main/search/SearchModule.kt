/*
 * Dagger module that builds the search interactor from the session and network repositories for
 * the SearchSubcomponent graph.
 */
package admin.draveren.me.rw_operator.di.main.search

import admin.draveren.me.rw_operator.business.interactors.search.SearchInteractor
import admin.draveren.me.rw_operator.business.interactors.search.SearchInteractorImpl
import admin.draveren.me.rw_operator.data.repository.network.NetworkRepository
import admin.draveren.me.rw_operator.data.repository.session.SessionRepository

import dagger.Module
import dagger.Provides

@Module
class SearchModule {

    /**
     * Scoped, so one SearchSubcomponent instance builds a single SearchInteractorImpl and reuses
     * it for every injection.
     */
    @SearchScope
    @Provides
    fun providePostsInteractor(
        sessionRepository: SessionRepository,
        networkRepository: NetworkRepository
    ): SearchInteractor {
        return SearchInteractorImpl(sessionRepository, networkRepository)
    }
}
