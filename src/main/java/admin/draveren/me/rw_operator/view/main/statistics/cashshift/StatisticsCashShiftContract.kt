/*
 * Defines the MVP contract for the cash shift statistics screen. The View shows either the current
 * shift's figures or content for opening a shift, and it can toggle the cash shift menu button.
 * The Presenter's open, close and X report callbacks lead to openShiftScreen with a request type
 * and code. That screen's result returns through onResult.
 */
package admin.draveren.me.rw_operator.view.main.statistics.cashshift

import admin.draveren.me.rw_operator.business.interactors.main.ServiceLocationChangeListener
import admin.draveren.me.rw_operator.data.dto.StatisticsByCashShiftDto
import admin.draveren.me.rw_operator.view.base.BaseContract
import admin.draveren.me.rw_operator.view.base.PresenterRefreshListener
import admin.draveren.me.rw_operator.view.base.ViewErrorListener
import admin.draveren.me.rw_operator.view.base.ViewProgressListener
import admin.draveren.me.rw_operator.view.print.CashShitRequestActivity

import android.content.Intent

interface StatisticsCashShiftContract {

    interface View : BaseContract.BaseView,
        ViewProgressListener,
        ViewErrorListener,
        ServiceLocationChangeListener {

        /**
         * The type selects which shift request the opened screen performs. The request code is
         * what onResult later receives.
         */
        fun openShiftScreen(type: CashShitRequestActivity.Type, requestCode: Int)

        /**
         * isExpiredShift marks a shift that has run over its limit, and showXRepotButton decides
         * whether the X report action is offered.
         */
        fun showCashShift(
            statisticsByCashShift: StatisticsByCashShiftDto,
            isExpiredShift: Boolean, showXRepotButton: Boolean
        )

        fun showContentToOpenShift()

        fun setVisibleMenuOfCashShiftButton(visible: Boolean)
    }

    interface Presenter : BaseContract.BasePresenter<View>,
        PresenterRefreshListener, ServiceLocationChangeListener {

        fun onOpenShiftClick()

        fun onCloseShiftClick()

        fun onXReportClick()

        fun onResult(requestCode: Int, resultCode: Int, data: Intent?)
    }
}
