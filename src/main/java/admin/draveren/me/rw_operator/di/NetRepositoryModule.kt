/*
 * Builds the single NetworkRepository of a RepositoryComponent from the Context, the session
 * repository, the mapper and both API clients.
 */
package admin.draveren.me.rw_operator.di

import admin.draveren.me.rw_operator.data.chatApi.ChatApi
import admin.draveren.me.rw_operator.data.mapper.ApiMapper
import admin.draveren.me.rw_operator.data.repository.network.NetworkRepository
import admin.draveren.me.rw_operator.data.repository.network.NetworkRepositoryImpl
import admin.draveren.me.rw_operator.data.repository.session.SessionRepository
import admin.draveren.me.rw_operator.data.draverenApi.DraverenApi

import android.content.Context

import dagger.Module
import dagger.Provides

import javax.inject.Provider

@Module
class NetRepositoryModule {

    @Provides
    @RepositoryScope
    fun provideUserRepositoryNetwork(
        context: Context,
        draverenApi: Provider<DraverenApi>,
        chatApiProvider: Provider<ChatApi>,
        apiMapper: ApiMapper,
        sessionRepository: SessionRepository
    ): NetworkRepository =
        NetworkRepositoryImpl(
            context,
            draverenApi,
            chatApiProvider,
            apiMapper,
            sessionRepository
        )

}
