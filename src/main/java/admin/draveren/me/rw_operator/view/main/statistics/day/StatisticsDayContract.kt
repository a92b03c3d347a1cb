/*
 * Defines the MVP pair for the day-statistics screen. The view also takes the progress and error
 * listener roles and is filled with a whole StatisticsByDayDto, and the presenter also takes
 * refresh requests.
 */
package admin.draveren.me.rw_operator.view.main.statistics.day

import admin.draveren.me.rw_operator.data.dto.StatisticsByDayDto
import admin.draveren.me.rw_operator.view.base.BaseContract
import admin.draveren.me.rw_operator.view.base.PresenterRefreshListener
import admin.draveren.me.rw_operator.view.base.ViewErrorListener
import admin.draveren.me.rw_operator.view.base.ViewProgressListener

interface StatisticsDayContract {
    interface View : BaseContract.BaseView,
                     ViewProgressListener,
                     ViewErrorListener {
        /**
         * Receives the full day's data on each successful load, and again from the cached copy
         * when the screen restarts.
         */
        fun initView(statisticsByDay: StatisticsByDayDto)
    }

    interface Presenter: BaseContract.BasePresenter<View>, PresenterRefreshListener
}
