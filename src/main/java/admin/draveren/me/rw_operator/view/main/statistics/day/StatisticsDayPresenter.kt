/*
 * Loads today's statistics through StatisticsInteractor on the UI coroutine context, pushes them
 * to the view and caches them. onStart either shows progress and loads, or redraws from the cache
 * without a request. refresh always reloads, and onStop cancels the load held in job.
 */
package admin.draveren.me.rw_operator.view.main.statistics.day

import admin.draveren.me.rw_operator.business.interactors.statistics.StatisticsInteractor
import admin.draveren.me.rw_operator.data.dto.StatisticsByDayDto
import admin.draveren.me.rw_operator.utils.getUI
import admin.draveren.me.rw_operator.view.base.BaseMvpPresenter

import java.util.Date

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class StatisticsDayPresenter(
    private val statisticsInteractor: StatisticsInteractor
) : BaseMvpPresenter<StatisticsDayContract.View>(), StatisticsDayContract.Presenter {

    private var job: Job? = null
    private var statisticsByDay: StatisticsByDayDto? = null

    override fun onStart() {
        super.onStart()
        // statisticsByDay stays null until a load completes, so a start after a failed or
        // cancelled load fetches again.
        if(statisticsByDay == null) {
            view.showProgress()
            loadStatistics()
        } else {
            view.initView(statisticsByDay!!)
        }
    }

    private fun loadStatistics() {
        // On failure the handler passes the error to handleThrowable and still hides progress; the
        // job is kept so onStop can cancel it.
        job = launch(getUI() +
            CoroutineExceptionHandler { _, throwable ->
                handleThrowable(throwable)
                view.hideProgress()
            }) {
            // Date() asks for the current day at the moment the load runs.
            statisticsByDay = statisticsInteractor.getStatisticsByDay(Date())
            view.initView(statisticsByDay!!)
            view.hideProgress()
        }
    }

    override fun refresh() {
        loadStatistics()
    }

    override fun onStop() {
        super.onStop()
        // A load cancelled here never sets statisticsByDay, so the next onStart starts a fresh
        // load.
        job?.cancel()
    }
}
