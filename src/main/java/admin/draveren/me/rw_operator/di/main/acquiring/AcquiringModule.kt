/*
 * Provides the acquiring screen's presenter, built from an AcquiringConnector bound in the
 * enclosing graph, with one instance per AcquiringSubcomponent.
 */
package admin.draveren.me.rw_operator.di.main.acquiring

import admin.draveren.me.rw_operator.view.print.acquiring.AcquiringContract
import admin.draveren.me.rw_operator.view.print.acquiring.AcquiringPresenter

import com.draveren.acquiring.api.connector.AcquiringConnector

import dagger.Module
import dagger.Provides

@Module
class AcquiringModule {

    @AcquiringScope
    @Provides
    fun provideAcquiringPresenter(acquiringConnector: AcquiringConnector): AcquiringContract.Presenter {
        return AcquiringPresenter(acquiringConnector)
    }
}
