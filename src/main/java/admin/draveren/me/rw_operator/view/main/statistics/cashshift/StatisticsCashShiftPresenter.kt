/*
 * Loads cash shift statistics on the IO context, then renders them on the UI context, keeping the
 * result in statisticsByCashShift. While that field is set, onCreate re-renders from it without a
 * network call. A service location change clears it, so the next onCreate loads again. The shift
 * buttons open a request screen, and onResult and refresh both reload the statistics.
 */
package admin.draveren.me.rw_operator.view.main.statistics.cashshift

import admin.draveren.me.rw_operator.business.interactors.statistics.StatisticsInteractor
import admin.draveren.me.rw_operator.data.dto.ServiceLocationDto
import admin.draveren.me.rw_operator.data.dto.StatisticsByCashShiftDto
import admin.draveren.me.rw_operator.utils.IO
import admin.draveren.me.rw_operator.utils.UI
import admin.draveren.me.rw_operator.view.base.BaseMvpPresenter
import admin.draveren.me.rw_operator.view.print.CashShitRequestActivity

import android.app.Activity
import android.content.Intent

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Presenter of the cash shift statistics screen.
 */
class StatisticsCashShiftPresenter(
    val statisticsInteractor: StatisticsInteractor,
    private val isCashboxDevice: Boolean
) : BaseMvpPresenter<StatisticsCashShiftContract.View>(), StatisticsCashShiftContract.Presenter {

    /**
     * These three codes are only passed to openShiftScreen. onResult does not branch on them.
     */
    private val REQUEST_CODE_OPEN_SHIFT = 341
    private val REQUEST_CODE_CLOSE_SHIFT = 342
    private val REQUEST_CODE_X_REPORT = 343

    /**
     * The cached result, where null means the statistics must be loaded before anything is shown.
     */
    var statisticsByCashShift: StatisticsByCashShiftDto? = null

    /**
     * Only drops the cache without reloading, so the view keeps its old content until onCreate or
     * refresh runs.
     */
    override fun onServiceLocationChanged(serviceLocation: ServiceLocationDto) {
        statisticsByCashShift = null
    }

    override fun onCreate() {
        super.onCreate()
        if (statisticsByCashShift == null) {
            loadStatistics()
        } else {
            initView(statisticsByCashShift!!)
        }
    }

    private fun initView(statisticsByCashShift: StatisticsByCashShiftDto) {
        // The permission is read again on each render rather than cached with the statistics.
        val canManageCashShift = statisticsInteractor.canManageCashShift()
        view.setVisibleMenuOfCashShiftButton(canManageCashShift)
        val cashShift = statisticsByCashShift.cash_shift
        // A missing cash_shift and one that reports it does not exist both lead to the open-shift
        // content.
        if (cashShift == null || !cashShift.isExistsCashShift()) {
            view.showContentToOpenShift()
        } else {
            // isCashboxDevice is passed as showXRepotButton, so the X report button is offered
            // only on cashbox devices.
            view.showCashShift(
                statisticsByCashShift,
                statisticsByCashShift.cash_shift!!.isExceedCashShift(),
                isCashboxDevice
            )
        }
    }

    private fun loadStatistics() {
        view.showProgress()
        // If the load fails, the handler reports the error and hides the progress indicator. The
        // assignment below never runs in that case, so any previous cached value stays in place.
        launch(UI + CoroutineExceptionHandler { _, throwable ->
            handleThrowable(throwable)
            view.hideProgress()
        }) {
            statisticsByCashShift = withContext(IO) {
                statisticsInteractor.getStatisticsByCashShift()
            }
            initView(statisticsByCashShift!!)
            view.hideProgress()
        }
    }

    override fun onOpenShiftClick() {
        view.openShiftScreen(CashShitRequestActivity.Type.OPEN, REQUEST_CODE_OPEN_SHIFT)
    }

    override fun onCloseShiftClick() {
        view.openShiftScreen(CashShitRequestActivity.Type.CLOSE, REQUEST_CODE_CLOSE_SHIFT)
    }

    override fun onXReportClick() {
        view.openShiftScreen(CashShitRequestActivity.Type.X_REPORT, REQUEST_CODE_X_REPORT)
    }

    override fun onResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Both branches reload, so the statistics are refreshed after a shift screen closes
        // whether it succeeded or was cancelled.
        when (resultCode) {
            Activity.RESULT_OK -> loadStatistics()
            else -> loadStatistics()
        }
    }

    override fun refresh() {
        loadStatistics()
    }
}
