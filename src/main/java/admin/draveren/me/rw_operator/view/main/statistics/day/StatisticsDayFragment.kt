/*
 * Shows one day's statistics as text fields plus an employee list, filled from a
 * StatisticsByDayDto that the presenter passes to initView. The presenter drives the screen:
 * showProgress hides the content and shows the spinner, initView fills every field and reveals the
 * content, and hideProgress stops both the spinner and the pull-to-refresh indicator. A swipe on
 * the refresh layout asks the presenter to reload, which runs the same cycle again. Dependencies
 * come from the statistics subcomponent of StatisticsProvider, and clearInjects releases that
 * provider.
 */
package admin.draveren.me.rw_operator.view.main.statistics.day

import admin.draveren.me.rw_operator.R
import admin.draveren.me.rw_operator.data.dto.StatisticsByDayDto
import admin.draveren.me.rw_operator.di.providers.StatisticsProvider
import admin.draveren.me.rw_operator.view.base.BaseMvpFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.android.synthetic.main.fragment_statistics_day.view.*

class StatisticsDayFragment : BaseMvpFragment<StatisticsDayContract.View, StatisticsDayContract.Presenter>(),
    StatisticsDayContract.View {

    // One adapter per fragment instance, so it outlives view recreation; initRecyclerView attaches
    // it to the list and initView replaces its rows through setData.
    private val adapter =
        EmployeesWorkAdapter()

    companion object {
        // The bundle is empty, so the fragment's arguments are set but carry no keys, and nothing
        // here reads them.
        fun getInstance(): StatisticsDayFragment {
            val bundle = Bundle()
            val fragment =
                StatisticsDayFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initInjects() {
        // Fills this fragment's injected members from the subcomponent that StatisticsProvider
        // hands out; clearInjects below calls StatisticsProvider.clear to release it.
        StatisticsProvider.getStatisticsSubcomponent().inject(this)
    }

    override fun clearInjects() {
        StatisticsProvider.clear()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_statistics_day, container, false)
    }

    // requireView is valid here because onCreateView has already returned the inflated view; the
    // list and the refresh listener are set up before super.onViewCreated runs.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initRecyclerView()
        // A pull only calls presenter.refresh; the spinner it shows is stopped in hideProgress.
        requireView().swipeRefreshLayout.setOnRefreshListener {
            presenter.refresh()
        }
        super.onViewCreated(view, savedInstanceState)
    }

    private fun initRecyclerView() {
        // A vertical linear list with a divider line between rows.
        requireView().recyclerViewEmployees.layoutManager = LinearLayoutManager(activity)
        requireView().recyclerViewEmployees.addItemDecoration(
            DividerItemDecoration(
                context,
                DividerItemDecoration.VERTICAL
            )
        )
        requireView().recyclerViewEmployees.adapter = adapter
    }

    override fun initView(statisticsByDay: StatisticsByDayDto) {
        // Payment sums are read with safe calls, so if success, paid or by_payment_type is null
        // the formatter gets null and prints the text null. Otherwise %.2f rounds to two decimals
        // in the default locale, for example 1234.5 becomes 1234.50, or 1234,50 where a comma is
        // the decimal mark.
        requireView().textViewPaymentCashComplete.text = String.format("%.2f", statisticsByDay.payments_for_reservations.success?.by_payment_type?.cash)
        requireView().textViewPaymentCashPaid.text = String.format("%.2f", statisticsByDay.payments_for_reservations.paid?.by_payment_type?.cash)
        requireView().textViewPaymentTransferComplete.text = String.format("%.2f", statisticsByDay.payments_for_reservations.success?.by_payment_type?.wire)
        requireView().textViewPaymentTransferPaid.text = String.format("%.2f", statisticsByDay.payments_for_reservations.paid?.by_payment_type?.wire)
        requireView().textViewPaymentCardComplete.text = String.format("%.2f", statisticsByDay.payments_for_reservations.success?.by_payment_type?.card)
        requireView().textViewPaymentCardPaid.text = String.format("%.2f", statisticsByDay.payments_for_reservations.paid?.by_payment_type?.card)
        requireView().textViewPaymentFuelCardComplete.text = String.format("%.2f", statisticsByDay.payments_for_reservations.success?.by_payment_type?.fuel_card)
        requireView().textViewPaymentFuelCardPaid.text = String.format("%.2f", statisticsByDay.payments_for_reservations.paid?.by_payment_type?.fuel_card)
        requireView().textViewPaymentPointsComplete.text = String.format("%.2f", statisticsByDay.payments_for_reservations.success?.by_payment_type?.bonuses)
        requireView().textViewPaymentPointsPaid.text = String.format("%.2f", statisticsByDay.payments_for_reservations.paid?.by_payment_type?.bonuses)
        // Discount and total sit directly on success and paid, not under by_payment_type.
        requireView().textViewPaymentDiscountComplete.text = String.format("%.2f", statisticsByDay.payments_for_reservations.success?.discount)
        requireView().textViewPaymentDiscountPaid.text = String.format("%.2f", statisticsByDay.payments_for_reservations.paid?.discount)
        requireView().textViewPaymentRevenueComplete.text = String.format("%.2f", statisticsByDay.payments_for_reservations.success?.total)
        requireView().textViewPaymentRevenuePaid.text = String.format("%.2f", statisticsByDay.payments_for_reservations.paid?.total)
        // The service-type, key-index and count sections are read without safe calls, and each
        // fills a plan, success, paid or fail column.
        requireView().textViewMainPlanned.text = String.format("%.2f", statisticsByDay.payments_by_service_type.plan.basic_services)
        requireView().textViewExtraPlanned.text = String.format("%.2f", statisticsByDay.payments_by_service_type.plan.extra_services)
        requireView().textViewTotalPlanned.text = String.format("%.2f", statisticsByDay.payments_by_service_type.plan.total)
        requireView().textViewMainCompleted.text = String.format("%.2f", statisticsByDay.payments_by_service_type.success.basic_services)
        requireView().textViewExtraCompleted.text = String.format("%.2f", statisticsByDay.payments_by_service_type.success.extra_services)
        requireView().textViewTotalCompleted.text = String.format("%.2f", statisticsByDay.payments_by_service_type.success.total)
        requireView().textViewMainPaid.text = String.format("%.2f", statisticsByDay.payments_by_service_type.paid.basic_services)
        requireView().textViewExtraPaid.text = String.format("%.2f", statisticsByDay.payments_by_service_type.paid.extra_services)
        requireView().textViewTotalPaid.text = String.format("%.2f", statisticsByDay.payments_by_service_type.paid.total)
        requireView().textViewMainCancelled.text = String.format("%.2f", statisticsByDay.payments_by_service_type.fail.basic_services)
        requireView().textViewExtraCancelled.text = String.format("%.2f", statisticsByDay.payments_by_service_type.fail.extra_services)
        requireView().textViewTotalCancelled.text = String.format("%.2f", statisticsByDay.payments_by_service_type.fail.total)
        // Key indexes have only a plan column and a success column, which is shown as the current
        // value.
        requireView().textViewAverageCheckBonusesPlanned.text = String.format("%.2f", statisticsByDay.key_indexes.plan.average_receipt_with_bonuses)
        requireView().textViewAverageCheckBonusesCurrent.text = String.format("%.2f", statisticsByDay.key_indexes.success.average_receipt_with_bonuses)
        requireView().textViewAverageCheckNoBonusesPlanned.text = String.format("%.2f", statisticsByDay.key_indexes.plan.average_receipt_without_bonuses)
        requireView().textViewAverageCheckNoBonusesCurrent.text = String.format("%.2f", statisticsByDay.key_indexes.success.average_receipt_without_bonuses)
        requireView().textViewAddedBonusesPlanned.text = String.format("%.2f", statisticsByDay.key_indexes.plan.bonuses_income)
        requireView().textViewAddedBonusesCurrent.text = String.format("%.2f", statisticsByDay.key_indexes.success.bonuses_income)
        // Order counts are shown with toString rather than the two-decimal format.
        requireView().textViewAllOrdersPlanned.text = statisticsByDay.count_indexes.plan.all.toString()
        requireView().textViewOnlineOrdersPlanned.text = statisticsByDay.count_indexes.plan.online.toString()
        requireView().textViewAllOrdersCompleted.text = statisticsByDay.count_indexes.success.all.toString()
        requireView().textViewOnlineOrdersCompleted.text = statisticsByDay.count_indexes.success.online.toString()
        requireView().textViewAllOrdersPaid.text = statisticsByDay.count_indexes.paid.all.toString()
        requireView().textViewOnlineOrdersPaid.text = statisticsByDay.count_indexes.paid.online.toString()
        requireView().textViewAllOrdersCancelled.text = statisticsByDay.count_indexes.fail.all.toString()
        requireView().textViewOnlineOrdersCancelled.text = statisticsByDay.count_indexes.fail.online.toString()
        // The employee rows are handed to the adapter after all the text fields are set.
        adapter.setData(statisticsByDay.employees)
        // The content becomes visible only here, after every field is filled, which undoes the
        // hiding done in showProgress.
        requireView().content.visibility = View.VISIBLE
    }

    override fun showProgress() {
        // Hiding the content while loading keeps old figures off the screen until initView runs
        // again.
        requireView().content.visibility = View.GONE
        requireView().progressBar.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        // After the base class's handling, the spinner is hidden and isRefreshing is cleared,
        // which ends the pull-to-refresh indicator that a swipe leaves running.
        super.hideProgress()
        requireView().progressBar.visibility = View.GONE
        requireView().swipeRefreshLayout.isRefreshing = false
    }
}
