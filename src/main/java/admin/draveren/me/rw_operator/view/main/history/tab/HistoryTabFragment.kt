/*
 * Shows one tab of reservation history as a paged list with search and pull-to-refresh, and the
 * tab's kind (a HistoryType) is kept in the fragment arguments. User actions are passed to the
 * presenter: scrolling near the end, typing or submitting a query, refreshing, tapping an item,
 * and returning from the details screen. The presenter answers through the view methods here.
 * updateReservations either replaces the list and resets the scroll listener, or appends a page,
 * while disablePaging and enablePaging decide whether more pages are requested.
 */
package admin.draveren.me.rw_operator.view.main.history.tab

import admin.draveren.me.rw_operator.R
import admin.draveren.me.rw_operator.data.dto.HistoryReservationDto
import admin.draveren.me.rw_operator.data.dto.ReservationDto
import admin.draveren.me.rw_operator.data.dto.ServiceLaneDto
import admin.draveren.me.rw_operator.di.providers.HistoryProvider
import admin.draveren.me.rw_operator.utils.setVisibleOrGone
import admin.draveren.me.rw_operator.view.base.BaseMvpFragment
import admin.draveren.me.rw_operator.view.main.history.pagination.PaginationScrollListener
import admin.draveren.me.rw_operator.view.reservationsdetails.ReservationDetailsActivity

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.StringRes
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager

import kotlinx.android.synthetic.main.fragment_history_tab.view.*

class HistoryTabFragment : BaseMvpFragment<HistoryTabContract.View, HistoryTabContract.Presenter>(),
    HistoryTabContract.View {

    // Each constant carries the string resource of its tab title.
    enum class HistoryType(@StringRes val stringId: Int) {
        FUTURE(R.string.future_tab), ONGOING(R.string.ongoing_tab), PAST(R.string.past_tab)
    }

    companion object {
        /**
         * Builds one fragment per HistoryType in declaration order, so the list is FUTURE,
         * ONGOING, PAST.
         */
        fun getAllTabs(): List<HistoryTabFragment> =
            HistoryType.values().map { getInstance(it) }

        private const val KEY_HISTORY_TYPE = "KEY_HISTORY_TYPE"

        /**
         * The type travels in the arguments, so an instance the system recreates keeps it.
         */
        private fun getInstance(type: HistoryType): HistoryTabFragment =
            Bundle().let {
                it.putSerializable(KEY_HISTORY_TYPE, type)
                HistoryTabFragment().apply {
                    arguments = it
                }
            }
    }

    // Read from the arguments on every access, and requireArguments throws if the fragment was
    // created without getInstance.
    val historyType: HistoryType
        get() = requireArguments().getSerializable(KEY_HISTORY_TYPE) as HistoryType

    // Page size passed to the pagination scroll listener.
    private val PAGE_LIMIT = 25

    private val onItemClickCallback: (reservation: HistoryReservationDto) -> Unit =
        {
            presenter.onReservationItemClick(it)
        }

    private val adapter = HistoryAdapter()

    // loadNextPage marks the adapter and the listener as loading before asking the presenter for
    // the next page, and updateReservations clears the adapter's loading state when results
    // arrive.
    private val paginationScrollListener = object : PaginationScrollListener(PAGE_LIMIT) {
        override fun loadNextPage() {
            adapter.isLoadingState = true
            isLoading = true
            presenter.onPageEndReached()
        }
    }

    // The presenter calls this when no further pages exist, so the listener stops requesting more.
    override fun disablePaging() {
        paginationScrollListener.isLastPage = true
    }

    override fun enablePaging() {
        paginationScrollListener.isLastPage = false
    }

    private val onQueryTextListener = object : SearchView.OnQueryTextListener {
        // Every change, including null, goes to the presenter, and returning false leaves the
        // SearchView's default handling in place.
        override fun onQueryTextChange(searchQuery: String?): Boolean {
            presenter.onSearchQueryChanged(searchQuery)
            return false
        }

        // Returning true marks the submit as handled, and clearing focus takes focus off the
        // search field after the search starts.
        override fun onQueryTextSubmit(searchQuery: String?): Boolean {
            presenter.onSearchClick()
            requireView().searchView.clearFocus()
            return true
        }
    }

    override fun historyType(): HistoryType = historyType

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_history_tab, container, false)

    // The views are set up and the listeners attached before super.onViewCreated runs.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initView()
        initRecyclerView()
        initListeners()
        super.onViewCreated(view, savedInstanceState)
    }

    private fun initView() {
        requireView().searchView.queryHint = context?.getString(R.string.search_title)
    }

    private fun initRecyclerView() {
        requireView().reservationsRv.run {
            layoutManager = LinearLayoutManager(requireContext())
            // The qualified this is needed because, inside run, plain adapter would name the
            // RecyclerView's own property.
            adapter = this@HistoryTabFragment.adapter
        }
    }

    // Both cases first clear the adapter's loading state and the refresh spinner. When the flag is
    // true, setReservations replaces the list and resets the listener with defaultState, and when
    // it is false the items are appended and pageLoaded is called.
    override fun updateReservations(newReservations: List<HistoryReservationDto>, shouldReplaceOldReservations: Boolean) {
        adapter.isLoadingState = false
        requireView().swipeRefreshLayout.isRefreshing = false

        if (shouldReplaceOldReservations)
            setReservations(newReservations)
        else
            addReservations(newReservations)
    }

    private fun initListeners() {
        requireView().searchView.setOnQueryTextListener(onQueryTextListener)
        adapter.onItemClickListener = onItemClickCallback
        requireView().reservationsRv.addOnScrollListener(paginationScrollListener)
        // A pull-to-refresh asks the presenter to reload, and its reply arrives through
        // updateReservations, which stops the spinner.
        requireView().swipeRefreshLayout.setOnRefreshListener { presenter.refresh() }
    }

    private fun addReservations(newReservations: List<HistoryReservationDto>) {
        adapter.addReservations(newReservations)
        paginationScrollListener.pageLoaded()
    }

    private fun setReservations(reservationsList: List<HistoryReservationDto>) {
        adapter.setReservations(reservationsList)
        paginationScrollListener.defaultState()
    }

    override fun initInjects() {
        HistoryProvider.getHistorySubcomponent().inject(this)
    }

    override fun clearInjects() {
        HistoryProvider.clear()
    }

    override fun showErrorLoading() {
        // The error, progress and empty-data views are only shown or hidden here, and the
        // presenter decides when.
        requireView().textViewErrorLoad?.setVisibleOrGone(true)
    }

    override fun hideProgress() {
        requireView().swipeRefreshLayout?.isRefreshing = false
        requireView().progressBar?.setVisibleOrGone(false)
    }

    override fun showProgress() {
        requireView().progressBar?.setVisibleOrGone(true)
    }

    override fun hideErrorMessage() {
        requireView().textViewErrorLoad?.setVisibleOrGone(false)
    }

    override fun showEmptyDataSetMessage() {
        requireView().textViewEmptyDataset?.setVisibleOrGone(true)
    }

    override fun hideEmptyDataSetMessage() {
        requireView().textViewEmptyDataset?.setVisibleOrGone(false)
    }

    override fun openHistoryDetailsScreen(serviceLane: ServiceLaneDto, reservation: ReservationDto, serviceLanes: ArrayList<ServiceLaneDto>, requestCode: Int) {
        // The presenter chooses requestCode, and it comes back in onActivityResult.
        startActivityForResult(ReservationDetailsActivity.getIntent(requireContext(), serviceLane, reservation, serviceLanes), requestCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is forwarded, so the presenter must match requestCode itself.
        presenter.onResult(requestCode, resultCode, data)
    }
}
