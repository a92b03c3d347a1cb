/*
 * Loads one tab's reservation history page by page through HistoryInteractor and hands each page
 * to the view. The shared state is currentPage, searchQuery, hasHistory and posts. refresh,
 * onSearchClick and a RESULT_OK return from the details screen all reload from page 1, while
 * onPageEndReached steps to the next page. getHistory runs on IO, and the view is updated back on
 * UI.
 */
package admin.draveren.me.rw_operator.view.main.history.tab

import admin.draveren.me.rw_operator.business.interactors.history.HistoryInteractor
import admin.draveren.me.rw_operator.business.interactors.history.HistoryQueryParam
import admin.draveren.me.rw_operator.business.interactors.history.HistoryTypeParam
import admin.draveren.me.rw_operator.data.dto.HistoryReservationDto
import admin.draveren.me.rw_operator.data.dto.ServiceLaneDto
import admin.draveren.me.rw_operator.data.dto.ServiceLaneFullDto
import admin.draveren.me.rw_operator.utils.IO
import admin.draveren.me.rw_operator.utils.UI
import admin.draveren.me.rw_operator.view.base.BaseMvpPresenter

import android.app.Activity
import android.content.Intent
import android.util.Log

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HistoryTabPresenter(
        private val historyInteractor: HistoryInteractor
): BaseMvpPresenter<HistoryTabContract.View>(), HistoryTabContract.Presenter {

    /**
     * Set once any page comes back non-empty and never cleared. After that, the full-screen
     * progress is skipped and errors go to handleThrowable.
     */
    private var hasHistory = false
    private var searchQuery: String? = null
    /**
     * onResult matches this code to spot a return from the details screen.
     */
    private val REQUEST_CODE_RESERVATION_DETAILS = 324
    /**
     * Replaced with the interactor's posts after each successful load. An item click passes a copy
     * of it.
     */
    private var posts = arrayListOf<ServiceLaneFullDto>()
    private var currentPage: Long = 1

    override fun onStart() {
        super.onStart()
        refresh()
    }

    private fun loadHistory() {
        hideErrors()
        view.enablePaging()

        // The full-screen progress shows only until the first data arrives.
        if (!hasHistory) {
            view.showProgress()
        }

        launch (UI + CoroutineExceptionHandler { _, exception ->
            exception.printStackTrace()
            view.hideProgress()
            // A failed later page clears the loading footer and steps back a page, so the next
            // scroll asks for it again.
            if (currentPage > 1) {
                currentPage--
                view.updateReservations(emptyList(), false)
            }

            if (!hasHistory && !isThrowableBlock(exception)) {
                view.showErrorLoading()
            } else {
                handleThrowable(exception)
            }
        }) {

            Log.d("History tab fragment:", view.historyType().toString())

            // The query is built from the tab type, the current page and the current search text.
            val list = withContext(IO) {
                val param = HistoryQueryParam(
                    type = view.historyType().mapToDomain(),
                    page = currentPage,
                    searchQuery = searchQuery)
                historyInteractor.getHistory(param)
            }
            posts.clear()
            posts.addAll(historyInteractor.getPosts())
            view.hideProgress()

            // The flag is true only for page 1, so a refresh or a new search starts a fresh list.
            view.updateReservations(list, currentPage == 1L)

            // An empty page 1 shows the empty message. An empty later page, such as page 4, turns
            // paging off.
            if (list.isEmpty()) {
                if (currentPage == 1L) {
                    view.showEmptyDataSetMessage()
                } else {
                    view.disablePaging()
                }
            } else {
                hasHistory = true
            }
        }
    }

    override fun refresh() {
        currentPage = 1
        loadHistory()
    }

    private fun hideErrors() {
        view.hideErrorMessage()
        view.hideEmptyDataSetMessage()
    }

    override fun onReservationItemClick(reservation: HistoryReservationDto) {
        view.openHistoryDetailsScreen(ServiceLaneDto(reservation.serviceLocation.id, reservation.serviceLocation.name), reservation, ArrayList(posts), REQUEST_CODE_RESERVATION_DETAILS)
    }

    override fun onSearchQueryChanged(searchQuery: String?) {
        this.searchQuery = searchQuery

        // Only an empty, non-null query reloads at once. Typed text waits for onSearchClick.
        if (searchQuery?.isEmpty() == true) {
            refresh()
        }
    }

    override fun onSearchClick() {
        currentPage = 1
        loadHistory()
    }

    override fun onPageEndReached() {
        // The page goes up before the load. The failure handler steps it back.
        currentPage++
        loadHistory()
    }

    override fun onResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_CODE_RESERVATION_DETAILS && resultCode == Activity.RESULT_OK) {
            refresh()
        }
    }

    /**
     * Turns the tab's type into the history type sent in the query.
     */
    fun HistoryTabFragment.HistoryType.mapToDomain() =
            when (this) {
                HistoryTabFragment.HistoryType.ONGOING -> HistoryTypeParam.OngoingHistory
                HistoryTabFragment.HistoryType.PAST -> HistoryTypeParam.PastHistory
                HistoryTabFragment.HistoryType.FUTURE -> HistoryTypeParam.FutureHistory
            }

}
