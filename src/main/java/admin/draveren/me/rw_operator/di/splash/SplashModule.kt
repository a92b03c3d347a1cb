/*
 * Binds the splash interactor to an implementation built from the session repository, once per
 * splash scope; AppComponent has to expose that repository because the splash component depends on
 * it.
 */
package admin.draveren.me.rw_operator.di.splash

import admin.draveren.me.rw_operator.business.interactors.splash.SplashInteractor
import admin.draveren.me.rw_operator.business.interactors.splash.SplashInteractorImpl
import admin.draveren.me.rw_operator.data.repository.session.SessionRepository
import dagger.Module
import dagger.Provides

@Module
class SplashModule {

    @SplashScope
    @Provides
    fun provideSplashInteractor(
        sessionRepository: SessionRepository
    ): SplashInteractor {
        return SplashInteractorImpl(
            sessionRepository
        )
    }
}
