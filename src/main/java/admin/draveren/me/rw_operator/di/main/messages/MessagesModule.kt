/*
 * Provides the messages presenter, built from the session and network repositories, and keeps one
 * instance per messages subcomponent through its scope.
 */
package admin.draveren.me.rw_operator.di.main.messages

import admin.draveren.me.rw_operator.data.repository.network.NetworkRepository
import admin.draveren.me.rw_operator.data.repository.session.SessionRepository
import admin.draveren.me.rw_operator.view.main.messages.MessagesContract
import admin.draveren.me.rw_operator.view.main.messages.MessagesPresenter

import dagger.Module
import dagger.Provides

@Module
class MessagesModule {
    @Provides
    @MessageScope
    fun provideMessagesPresenter(
        sessionRepository: SessionRepository,
        networkRepository: NetworkRepository
    ): MessagesContract.Presenter {
        // The presenter constructor takes the network repository first and the session repository
        // second, the reverse of this method's parameters.
        return MessagesPresenter(networkRepository, sessionRepository)
    }
}
