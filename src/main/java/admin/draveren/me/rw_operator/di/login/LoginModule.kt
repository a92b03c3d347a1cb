/*
 * Supplies the login flow's interactor to LoginSubcomponent, built from a Context and a
 * SessionRepository that this module does not bind, so Dagger must resolve them elsewhere in the
 * graph.
 */
package admin.draveren.me.rw_operator.di.login

import admin.draveren.me.rw_operator.business.interactors.login.LoginInteractor
import admin.draveren.me.rw_operator.business.interactors.login.LoginInteractorImpl
import admin.draveren.me.rw_operator.data.repository.session.SessionRepository

import android.content.Context

import dagger.Module
import dagger.Provides

@Module
class LoginModule {

    /**
     * Scoped, so one LoginSubcomponent instance returns the same interactor to every request.
     */
    @LoginScope
    @Provides
    fun provideLoginInteractor(context: Context, sessionRepository: SessionRepository): LoginInteractor {
        return LoginInteractorImpl(context, sessionRepository)
    }
}
