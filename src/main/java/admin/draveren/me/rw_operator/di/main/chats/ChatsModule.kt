/*
 * Supplies the chats presenter to Dagger, built from the session and network repositories and
 * cached once per chats subcomponent through its scope annotation.
 */
package admin.draveren.me.rw_operator.di.main.chats

import admin.draveren.me.rw_operator.data.repository.network.NetworkRepository
import admin.draveren.me.rw_operator.data.repository.session.SessionRepository
import admin.draveren.me.rw_operator.view.main.chats.ChatsContract
import admin.draveren.me.rw_operator.view.main.chats.ChatsPresenter

import dagger.Module
import dagger.Provides

@Module
class ChatsModule {
    @ChatScope
    @Provides
    fun provideChatsPresenter(
        sessionRepository: SessionRepository,
        networkRepository: NetworkRepository
    ): ChatsContract.Presenter {
        // The presenter constructor takes the network repository first and the session repository
        // second, the reverse of this method's parameters.
        return ChatsPresenter(networkRepository, sessionRepository)
    }
}
