/*
 * Provides the objects for the recognize-number screen under RecognizeSubcomponent. The interactor
 * is built from session and network repositories, which an enclosing component must provide, and
 * the presenter wraps that interactor. Both bindings are scoped, so one subcomponent instance
 * gives out a single interactor and a single presenter, and that presenter holds the same
 * interactor.
 */
package admin.draveren.me.rw_operator.di.recognizenumber

import admin.draveren.me.rw_operator.business.interactors.recognize.RecognizeInteractor
import admin.draveren.me.rw_operator.business.interactors.recognize.RecognizeInteractorImpl
import admin.draveren.me.rw_operator.data.repository.network.NetworkRepository
import admin.draveren.me.rw_operator.data.repository.session.SessionRepository
import admin.draveren.me.rw_operator.view.recognizenumber.RecognizeNumberContract
import admin.draveren.me.rw_operator.view.recognizenumber.RecognizeNumberPresenter
import dagger.Module
import dagger.Provides

@Module
class RecognizeModule {

    @RecognizeScope
    @Provides
    fun provideInteractor(sessionRepository: SessionRepository, networkRepository: NetworkRepository): RecognizeInteractor {
        return RecognizeInteractorImpl(sessionRepository, networkRepository)
    }


    @RecognizeScope
    @Provides
    fun providePresenter(recognizeInteractor: RecognizeInteractor): RecognizeNumberContract.Presenter {
        return RecognizeNumberPresenter(recognizeInteractor)
    }


}
