/*
 * Shows the control-panel screen: a toolbar, a progress bar and a container that holds a
 * TimetableView built with one column per service lane and 24 rows starting at 0. Taps on dates,
 * stickers and times in the timetable are forwarded to the presenter. The presenter calls back to
 * add stickers, scroll, toggle progress and start the reservation screens for result, and those
 * results are routed back to the presenter. The timetable is built on the first setServiceLanes
 * call only, so the sticker and scroll methods must not run before it. Dependencies come from the
 * CalendarProvider subcomponent and are released through CalendarProvider.clear.
 */
package admin.draveren.me.rw_operator.view.main.control_panel

import admin.draveren.me.rw_operator.R
import admin.draveren.me.rw_operator.data.dto.ReservationDto
import admin.draveren.me.rw_operator.data.dto.ReservationEvent
import admin.draveren.me.rw_operator.data.dto.ServiceLaneDto
import admin.draveren.me.rw_operator.data.dto.ServiceLaneFullDto
import admin.draveren.me.rw_operator.di.providers.CalendarProvider
import admin.draveren.me.rw_operator.utils.logD
import admin.draveren.me.rw_operator.view.base.BaseMvpFragment
import admin.draveren.me.rw_operator.view.main.MenuNavigationListener
import admin.draveren.me.rw_operator.view.reservationedit.ReservationActivity
import admin.draveren.me.rw_operator.view.reservationsdetails.ReservationDetailsActivity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import kotlinx.android.synthetic.main.fragment_calendar.*
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

class ControlPanelFragment : BaseMvpFragment<ControlPanelContract.View, ControlPanelContract.Presenter>(),
        ControlPanelContract.View {
    /**
     * Set only by getInstance and not stored in the fragment arguments. The safe call in the
     * toolbar listener makes a null value do nothing.
     */
    private var menuNavigationListener: MenuNavigationListener? = null

    /**
     * Assigned in setServiceLanes; removeAllStickers, setEvents and scrollToCurrentTime throw
     * UninitializedPropertyAccessException if they run before that.
     */
    private lateinit var timetableView: TimetableView

    companion object {
        fun getInstance(menuNavigationListener: MenuNavigationListener): ControlPanelFragment {
            val controlPanelFragment = ControlPanelFragment()
            controlPanelFragment.menuNavigationListener = menuNavigationListener

            return controlPanelFragment
        }
    }

    //==================================================================================================================
    // View methods
    //==================================================================================================================
    override fun initInjects() {
        CalendarProvider.getCalendarSubcomponent().inject(this)
    }

    override fun clearInjects() {
        CalendarProvider.clear()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Without this, onCreateOptionsMenu is not called and the refresh item never appears.
        setHasOptionsMenu(true)

        return inflater.inflate(R.layout.fragment_calendar, container, false)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_control_panel, menu)
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The toolbar hosts this fragment's options menu (menuRefresh).
        (requireActivity() as AppCompatActivity).setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { menuNavigationListener?.onMenuClick() }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar refresh item reloads through the presenter; returning true marks the
            // item as handled.
            R.id.menuRefresh -> {
                presenter.refresh()
                true
            }
            else -> false
        }
    }

    override fun setServiceLanes(posts: List<ServiceLaneFullDto>) {
        // Don't reset data, if data already exists
        if (contentContainer.childCount > 0) {
            return
        }

        // The column count follows posts.size, so 3 lanes give 3 columns, each titled from
        // setHeaderTitle(posts).
        timetableView = TimetableView
                .Builder(requireContext())
                .setHeaderHighlightColor_2(ContextCompat.getColor(requireContext(), R.color.toolbarBackgroundColorDark))
                .setRowCount_2(24)
                .setStartTime_2(0)
                .setColumnCount_2(posts.size)
                .setHeaderTitle(posts)
                .build()

        timetableView.setBackgroundResource(R.color.screenBackground)

        contentContainer.removeAllViews()
        contentContainer.addView(timetableView, ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT))

        // The listeners are attached here because they need the timetableView that was just built.
        initListeners()
    }

    private fun initListeners() {
        timetableView.setDateClickListener(object : TimetableView.OnDateClickListener {
            override fun onDateChanged(calendar: Calendar) {
                presenter.onDateChanged(calendar)
            }
        })

        timetableView.setOnStickerSelectEventListener(object : TimetableView.OnStickerSelectedListener {
            override fun onStickerSelected(lane: ServiceLaneDto, event: ReservationEvent) {
                presenter.onItemClick(lane, event)
            }
        })

        timetableView.setTimeClickListener(object : TimetableView.OnTimeClickListener {
            override fun onTimeClick(lane: ServiceLaneDto, time: Time) {
                logD("Create -> Lane: ${lane.name} - time: ${time.hour}")
                // Clears the highlighted cell before the presenter opens the create screen, so the
                // selection does not stay after returning.
                timetableView.clearSelectedTime()
                presenter.onTimeClick(lane, time)
            }
        })
    }

    override fun removeAllStickers() {
        timetableView.removeAll()
    }

    override fun setEvents(serviceLane: ServiceLaneDto, events: List<ReservationEvent>) {
        timetableView.add(serviceLane, events)
    }

    override fun scrollToCurrentTime() {
        timetableView.scrollToCurrentTime()
    }

    override fun openReservationDetails(serviceLane: ServiceLaneDto, reservation: ReservationDto, serviceLanes: ArrayList<ServiceLaneDto>, requestCode: Int) {
        // Open reservation details screen on reservation click
        val intent = ReservationDetailsActivity.getIntent(requireContext(), serviceLane, reservation, serviceLanes)
        startActivityForResult(intent, requestCode)
    }

    override fun openCreateReservationScreen(serviceLane: ServiceLaneDto, serviceLanes: ArrayList<ServiceLaneDto>, time: Date, requestCode: Int) {
        // Open create reservation screen
        val intent: Intent = ReservationActivity.getIntent(requireContext(), serviceLane, null, null, null, serviceLanes, time)
        startActivityForResult(intent, requestCode)
    }

    /**
     * Passes every result to the presenter, whatever the request code; the presenter decides which
     * ones to act on.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        presenter.onResult(requestCode, resultCode, data)
    }

    override fun showProgress() {
        progressBar.visibility = android.view.View.VISIBLE
    }

    override fun hideProgress() {
        // Calls the base implementation first, unlike showProgress, then uses GONE so the bar
        // takes no layout space.
        super.hideProgress()

        progressBar.visibility = android.view.View.GONE
    }
}
