/*
 * Shows the statistics of the current cash shift and lets the operator open a shift, close it or
 * request an X report from a bottom-sheet menu. The fragment is the passive view of an MVP pair.
 * Each button click, swipe-to-refresh, service location change and activity result is forwarded to
 * the presenter. The presenter answers through showCashShift, showContentToOpenShift, the progress
 * methods and openShiftScreen. The menu layout is inflated in onViewCreated and kept in
 * bottomSheetView, so its buttons can be switched even while no dialog exists; showMenu wraps it
 * in a BottomSheetDialog on demand and hideMenu throws that dialog away.
 */
package admin.draveren.me.rw_operator.view.main.statistics.cashshift

import admin.draveren.me.rw_operator.R
import admin.draveren.me.rw_operator.data.dto.ServiceLocationDto
import admin.draveren.me.rw_operator.data.dto.StatisticsByCashShiftDto
import admin.draveren.me.rw_operator.di.providers.StatisticsProvider
import admin.draveren.me.rw_operator.utils.parseToDisplayFormat
import admin.draveren.me.rw_operator.utils.setVisibleOrGone
import admin.draveren.me.rw_operator.utils.showHide
import admin.draveren.me.rw_operator.view.base.BaseMvpFragment
import admin.draveren.me.rw_operator.view.main.MenuNavigationListener
import admin.draveren.me.rw_operator.view.print.CashShitRequestActivity

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.floatingactionbutton.FloatingActionButton

class StatisticsCashShiftFragment : BaseMvpFragment<StatisticsCashShiftContract.View, StatisticsCashShiftContract.Presenter>(),
        StatisticsCashShiftContract.View {
    companion object {
        /**
         * The listener is stored only as a field on the new instance and is not put into the
         * Bundle, which stays empty; the toolbar click reaches it through a safe call, so a null
         * listener is simply skipped.
         */
        fun getInstance(menuNavigationListener: MenuNavigationListener): StatisticsCashShiftFragment {
            val args = Bundle()
            val fragment = StatisticsCashShiftFragment()
            fragment.arguments = args
            fragment.menuNavigationListener = menuNavigationListener
            return fragment
        }
    }

    /**
     * Fills this fragment's injected members from the statistics subcomponent; clearInjects is its
     * counterpart and releases the provider's state.
     */
    override fun initInjects() {
        StatisticsProvider.statisticsSubcomponent.inject(this)
    }

    override fun clearInjects() {
        StatisticsProvider.clear()
    }

    /**
     * The view does nothing with the new location itself; it hands it straight to the presenter.
     */
    override fun onServiceLocationChanged(serviceLocation: ServiceLocationDto) {
        presenter.onServiceLocationChanged(serviceLocation)
    }

    /**
     * Created with the fragment rather than with its view, so the same adapter and its rows are
     * reattached by initFcsRecyclerView each time the view is built.
     */
    private val fcsAdapter = FcsAdapter()

    /**
     * Non-null from the first showMenu until hideMenu runs; hideMenu resets it, so the next
     * showMenu builds a fresh dialog.
     */
    private var bottomSheetDialog: Dialog? = null
    /**
     * Assigned in onViewCreated; showCashShift and showContentToOpenShift both touch it, so they
     * must not run before onViewCreated has.
     */
    private lateinit var bottomSheetView: LinearLayout

    private var menuNavigationListener: MenuNavigationListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_statistics_cash_shift, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // requireView() already works here because onCreateView has returned the inflated layout.
        initFcsRecyclerView()

        requireView().findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            menuNavigationListener?.onMenuClick()
        }

        // Inflated with a null root, so it belongs to no parent until showMenu puts it into a
        // dialog.
        val includeMenu = LayoutInflater.from(requireContext()).inflate(R.layout.include_statistics_cash_shift_menu,null)
        bottomSheetView = includeMenu.findViewById(R.id.bottomSheet)

        requireView().findViewById<FloatingActionButton>(R.id.buttonMenu).setOnClickListener {
            showMenu()
        }

        bottomSheetView.findViewById<Button>(R.id.buttonOpenShift).setOnClickListener {
            presenter.onOpenShiftClick()
            hideMenu()
        }

        bottomSheetView.findViewById<Button>(R.id.buttonCloseShift).setOnClickListener {
            presenter.onCloseShiftClick()
            hideMenu()
        }

        bottomSheetView.findViewById<Button>(R.id.buttonXReport).setOnClickListener {
            presenter.onXReportClick()
            hideMenu()
        }

        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener {
            presenter.refresh()
        }

        // Calling super last means whatever the base class does in onViewCreated happens after the
        // listeners and bottomSheetView are ready.
        super.onViewCreated(view, savedInstanceState)
    }

    private fun initFcsRecyclerView() {
        // Not fixed, because the number of rows changes with each new list passed to setFcs.
        requireView().findViewById<RecyclerView>(R.id.recyclerViewFcs).setHasFixedSize(false)

        requireView().findViewById<RecyclerView>(R.id.recyclerViewFcs).apply { layoutManager = LinearLayoutManager(activity) }
        requireView().findViewById<RecyclerView>(R.id.recyclerViewFcs).addItemDecoration(
                DividerItemDecoration(
                        requireContext(),
                        DividerItemDecoration.VERTICAL
                )
        )
        requireView().findViewById<RecyclerView>(R.id.recyclerViewFcs).apply { adapter = fcsAdapter }
    }


    private fun showMenu() {
        // Example: the first tap builds and shows a dialog. If the user then dismisses it by
        // swiping or pressing back, the field stays set and the next tap re-shows that same
        // dialog. After a menu button, hideMenu clears the field, so the next tap builds a new
        // dialog.
        if (bottomSheetDialog == null) {
            // detach the menu from any previous parent before putting it into a new dialog
            (bottomSheetView.parent as? ViewGroup)?.removeView(bottomSheetView)

            bottomSheetDialog = BottomSheetDialog(requireContext()).apply {
                setContentView(bottomSheetView)
            }
        }
        bottomSheetDialog?.show()
    }

    /**
     * Called from every menu button right after the presenter call, so a new dialog is built on
     * the next showMenu.
     */
    private fun hideMenu() {
        bottomSheetDialog?.dismiss()
        bottomSheetDialog = null
    }

    /**
     * Renders the state where a shift exists. Every value comes through a null-safe chain, so a
     * missing part of the response yields null rather than a crash. Amounts are formatted with two
     * decimals in the default locale, e.g. a cash total of 1234.5 becomes 1234.50.
     */
    override fun showCashShift(
        statisticsByCashShift: StatisticsByCashShiftDto,
        isExpiredShift: Boolean,
        showXRepotButton: Boolean
    ) {

        // The warning shows on top of normal content; the rest of the shift data is still rendered
        // below.
        requireView().findViewById<TextView>(R.id.textViewErrorShiftExpired).visibility = if(isExpiredShift) VISIBLE else GONE

        requireView().findViewById<TextView>(R.id.textViewShiftNumber).text =
            getString(R.string.statistics_label_shift_number_, statisticsByCashShift.cash_shift?.ordinal)
        requireView().findViewById<TextView>(R.id.textViewShiftOpened).text =
            statisticsByCashShift.cash_shift?.started_at?.parseToDisplayFormat()
        requireView().findViewById<TextView>(R.id.textViewShiftEmployees).text =
            statisticsByCashShift.cash_shift?.starter?.name

        // A null list is replaced by an empty one, so rows from a previous shift are cleared
        // instead of kept.
        fcsAdapter.setFcs(statisticsByCashShift.fcs ?: listOf())

        requireView().findViewById<TextView>(R.id.textViewPaymentCashComplete).text =
            "%.2f".format(statisticsByCashShift.payments_for_reservations?.success?.by_payment_type?.cash)

        requireView().findViewById<TextView>(R.id.textViewPaymentCashPaid).text =
            "%.2f".format(statisticsByCashShift.payments_for_reservations?.paid?.by_payment_type?.cash)

        requireView().findViewById<TextView>(R.id.textViewPaymentTransferComplete).text =
            "%.2f".format(statisticsByCashShift.payments_for_reservations?.success?.by_payment_type?.wire)

        requireView().findViewById<TextView>(R.id.textViewPaymentTransferPaid).text =
            "%.2f".format(statisticsByCashShift.payments_for_reservations?.paid?.by_payment_type?.wire)

        requireView().findViewById<TextView>(R.id.textViewPaymentCardComplete).text =
            "%.2f".format(statisticsByCashShift.payments_for_reservations?.success?.by_payment_type?.card)

        requireView().findViewById<TextView>(R.id.textViewPaymentCardPaid).text =
            "%.2f".format(statisticsByCashShift.payments_for_reservations?.paid?.by_payment_type?.card)

        requireView().findViewById<TextView>(R.id.textViewPaymentFuelCardComplete).text =
            "%.2f".format(statisticsByCashShift.payments_for_reservations?.success?.by_payment_type?.fuel_card)

        requireView().findViewById<TextView>(R.id.textViewPaymentFuelCardPaid).text =
            "%.2f".format(statisticsByCashShift.payments_for_reservations?.paid?.by_payment_type?.fuel_card)

        requireView().findViewById<TextView>(R.id.textViewPaymentPointsComplete).text =
            "%.2f".format(statisticsByCashShift.payments_for_reservations?.success?.by_payment_type?.bonuses)

        requireView().findViewById<TextView>(R.id.textViewPaymentPointsPaid).text =
            "%.2f".format(statisticsByCashShift.payments_for_reservations?.paid?.by_payment_type?.bonuses)

        requireView().findViewById<TextView>(R.id.textViewPaymentDiscountComplete).text =
            "%.2f".format(statisticsByCashShift.payments_for_reservations?.success?.discount)

        requireView().findViewById<TextView>(R.id.textViewPaymentDiscountPaid).text =
            "%.2f".format(statisticsByCashShift.payments_for_reservations?.paid?.discount)

        requireView().findViewById<TextView>(R.id.textViewPaymentRevenueComplete).text =
            "%.2f".format(statisticsByCashShift.payments_for_reservations?.success?.total)

        requireView().findViewById<TextView>(R.id.textViewPaymentRevenuePaid).text =
            "%.2f".format(statisticsByCashShift.payments_for_reservations?.paid?.total)

        requireView().findViewById<TextView>(R.id.textViewMarketingAddedPoints).text =
            "%.2f".format(statisticsByCashShift.marketing?.bonuses_income)

        requireView().findViewById<TextView>(R.id.textViewMarketingAddedDiscounts).text =
            "%.2f".format(statisticsByCashShift.marketing?.discounts_outcome)

        requireView().findViewById<TextView>(R.id.textViewMarketingWrittenOffPoints).text =
            "%.2f".format(statisticsByCashShift.marketing?.bonuses_outcome)

        requireView().findViewById<TextView>(R.id.textViewMarketingAverageCheckPoints).text =
            "%.2f".format(statisticsByCashShift.marketing?.average_with_bonuses)

        requireView().findViewById<TextView>(R.id.textViewMarketingAverageCheckWithoutPoints).text =
            "%.2f".format(statisticsByCashShift.marketing?.average_without_bonuses)

        // From here the screen and menu are put into shift-open mode, the exact inverse of
        // showContentToOpenShift: content shown, close and X-report offered, open hidden.
        requireView().findViewById<LinearLayout>(R.id.content).visibility = VISIBLE

        bottomSheetView.findViewById<Button>(R.id.buttonCloseShift).visibility = VISIBLE
        // The X-report button depends on the presenter's flag, while close is offered whenever a
        // shift is shown.
        bottomSheetView.findViewById<Button>(R.id.buttonXReport).visibility = if(showXRepotButton) VISIBLE else GONE

        bottomSheetView.findViewById<Button>(R.id.buttonOpenShift).visibility = GONE

        requireView().findViewById<TextView>(R.id.textViewShiftIsNotExists).visibility = GONE

        // Asks the menu view to redraw after its button visibilities changed; if no dialog is
        // showing, the new state appears the next time showMenu is called.
        bottomSheetView.invalidate()

    }

    /**
     * The request code comes from the presenter and is handed back to it unchanged in
     * onActivityResult, which lets it tell which action the result belongs to.
     */
    override fun openShiftScreen(type: CashShitRequestActivity.Type, requestCode: Int) {
        startActivityForResult(CashShitRequestActivity.getIntent(requireContext(), type), requestCode)
    }

    override fun setVisibleMenuOfCashShiftButton(visible: Boolean) {
        requireView().findViewById<FloatingActionButton>(R.id.buttonMenu).showHide(visible)
    }

    /**
     * Renders the no-shift state: only the open button stays in the menu and the statistics
     * content is hidden behind the notice.
     */
    override fun showContentToOpenShift() {
        requireView().findViewById<TextView>(R.id.textViewShiftIsNotExists).visibility = VISIBLE

        bottomSheetView.findViewById<Button>(R.id.buttonOpenShift).visibility = VISIBLE

        requireView().findViewById<LinearLayout>(R.id.content).visibility = GONE

        bottomSheetView.findViewById<Button>(R.id.buttonCloseShift).visibility = GONE
        bottomSheetView.findViewById<Button>(R.id.buttonXReport).visibility = GONE

        bottomSheetView.invalidate()
    }

    override fun showProgress() {
        // The safe call only skips the update if findViewById finds no progress bar; requireView()
        // itself still throws when there is no view.
        requireView().findViewById<ProgressBar>(R.id.progressBar)?.setVisibleOrGone(true)
    }

    override fun hideProgress() {
        // Besides the progress bar, this also stops the swipe-to-refresh spinner, so a
        // pull-to-refresh started via presenter.refresh ends with the same call.
        super.hideProgress()

        requireView().findViewById<ProgressBar>(R.id.progressBar)?.setVisibleOrGone(false)
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isRefreshing = false
    }

    /**
     * super runs first, then the same request code, result code and data go to the presenter,
     * which pairs them with the code it gave to openShiftScreen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        presenter.onResult(requestCode, resultCode, data)
    }
}
