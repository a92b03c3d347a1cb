/*
 * Defines both sides of the history tab's view and presenter pair. The presenter takes page-end,
 * item-click, search, refresh and activity-result events. The view exposes calls to show or append
 * reservations, switch empty and error messages, open a details screen and turn paging on or off.
 */
package admin.draveren.me.rw_operator.view.main.history.tab

import admin.draveren.me.rw_operator.data.dto.HistoryReservationDto
import admin.draveren.me.rw_operator.data.dto.ReservationDto
import admin.draveren.me.rw_operator.data.dto.ServiceLaneDto
import admin.draveren.me.rw_operator.view.base.BaseContract
import admin.draveren.me.rw_operator.view.base.PresenterRefreshListener
import admin.draveren.me.rw_operator.view.base.ViewErrorListener
import admin.draveren.me.rw_operator.view.base.ViewProgressListener

import android.content.Intent

interface HistoryTabContract {

    interface View : BaseContract.BaseView, ViewProgressListener, ViewErrorListener {
        /**
         * The flag tells the view whether to replace the shown reservations or add these to them.
         */
        fun updateReservations(
            newReservations: List<HistoryReservationDto>,
            shouldReplaceOldReservations: Boolean
        )

        fun showErrorLoading()

        fun hideErrorMessage()

        fun showEmptyDataSetMessage()

        fun hideEmptyDataSetMessage()

        fun openHistoryDetailsScreen(
            serviceLane: ServiceLaneDto,
            reservation: ReservationDto,
            serviceLanes: ArrayList<ServiceLaneDto>,
            requestCode: Int
        )

        /**
         * Lets the presenter ask which kind of history this tab shows.
         */
        fun historyType(): HistoryTabFragment.HistoryType

        /**
         * These toggles let the presenter stop or resume loading more items at the end of the
         * list.
         */
        fun disablePaging()

        fun enablePaging()
    }

    interface Presenter : BaseContract.BasePresenter<HistoryTabContract.View>, PresenterRefreshListener {
        fun onPageEndReached()

        fun onReservationItemClick(reservation: HistoryReservationDto)

        /**
         * The requestCode given to openHistoryDetailsScreen can be matched here when that screen
         * returns.
         */
        fun onResult(requestCode: Int, resultCode: Int, data: Intent?)

        fun onSearchQueryChanged(searchQuery: String?)

        fun onSearchClick()
    }
}
