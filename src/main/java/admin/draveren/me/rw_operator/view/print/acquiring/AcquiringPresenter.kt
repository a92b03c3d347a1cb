/*
 * Relays acquiring state changes from AcquiringConnector to the view. It registers itself as a
 * StateListener in onCreate and forwards each StateType until it unregisters in onDestroy.
 */
package admin.draveren.me.rw_operator.view.print.acquiring

import admin.draveren.me.rw_operator.view.base.BaseMvpPresenter

import com.draveren.acquiring.api.connector.AcquiringConnector
import com.draveren.acquiring.api.connector.StateListener
import com.draveren.acquiring.api.entity.StateType

class AcquiringPresenter(
        private val acquiringConnector: AcquiringConnector
) : BaseMvpPresenter<AcquiringContract.View>(), AcquiringContract.Presenter, StateListener {

    override fun onCreate() {
        super.onCreate()
        acquiringConnector.addStateListener(this)
    }

    override fun onStateUpdated(stateType: StateType) {
        view.stateUpdated(stateType)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering stops the connector from calling this presenter, or its view, after
        // destruction.
        acquiringConnector.removeStateListener(this)
    }
}
