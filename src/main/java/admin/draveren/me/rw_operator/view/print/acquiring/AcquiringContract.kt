/*
 * Pairs the acquiring view, which is told of every state change, with a base presenter.
 */
package admin.draveren.me.rw_operator.view.print.acquiring

import admin.draveren.me.rw_operator.view.base.BaseContract

import com.draveren.acquiring.api.entity.StateType

interface AcquiringContract {

    interface View : BaseContract.BaseView {
        fun stateUpdated(stateType: StateType)
    }

    interface Presenter : BaseContract.BasePresenter<View>
}
