/*
 * Provides the client screen's interactor: one ClientInteractorImpl per ClientSubcomponent, reused
 * for every request inside that graph.
 */
package admin.draveren.me.rw_operator.di.reservation.createclient

import admin.draveren.me.rw_operator.business.interactors.client.ClientInteractor
import admin.draveren.me.rw_operator.business.interactors.client.ClientInteractorImpl
import admin.draveren.me.rw_operator.data.repository.network.NetworkRepository
import dagger.Module
import dagger.Provides

@Module
class ClientModule {

    @ClientScope
    @Provides
    fun provideClientInteractor(networkRepository: NetworkRepository): ClientInteractor {
        return ClientInteractorImpl()
    }

}
