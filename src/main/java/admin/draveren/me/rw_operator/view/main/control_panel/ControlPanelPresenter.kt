/*
 * Drives a one-day reservation schedule screen. It loads the operating lanes and that day's
 * reservation events on the IO dispatcher, keeps only events whose lane is known, groups them by
 * lane and pushes them to the view. onStart either loads the data or redraws what is already held
 * in memory, then polls every 15 seconds. Changing the date, refresh, and an OK result from the
 * details or create screens all reload with progress shown. lanes and schedules are replaced on
 * each load and are read by updateEvents and the click handlers.
 */
package admin.draveren.me.rw_operator.view.main.control_panel

import admin.draveren.me.rw_operator.business.interactors.posts.ServicesLocationInteractor
import admin.draveren.me.rw_operator.data.dto.ReservationDto
import admin.draveren.me.rw_operator.data.dto.ReservationEvent
import admin.draveren.me.rw_operator.data.dto.ServiceLaneDto
import admin.draveren.me.rw_operator.data.dto.ServiceLaneFullDto
import admin.draveren.me.rw_operator.utils.copy
import admin.draveren.me.rw_operator.utils.setEndTimeOfDay
import admin.draveren.me.rw_operator.utils.setStartTimeOfDay
import admin.draveren.me.rw_operator.view.base.BaseMvpPresenter

import android.app.Activity
import android.content.Intent

import java.util.Calendar

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.Dispatchers.Main
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ControlPanelPresenter(
    private val servicesLocationInteractor: ServicesLocationInteractor
) : BaseMvpPresenter<ControlPanelContract.View>(), ControlPanelContract.Presenter {

    /**
     * Request codes passed to the view when it opens the details or create screens; onResult
     * compares against them to decide whether to reload.
     */
    private val REQUEST_DETAILS_REGISTRATION = 124
    private val REQUEST_CREATE_REGISTRATION = 125
    /**
     * Set after the first updateEvents, so the view scrolls to the current time once per presenter
     * and not on every poll.
     */
    private var scrolledToCurrentTime = false
    /**
     * Read from the interactor in onStart; it gates whether load errors are passed to the view.
     */
    private var isNotifyUnstableConnection = true
    var lanes: List<ServiceLaneFullDto> = listOf()
    var schedules: Map<ServiceLaneFullDto, List<ReservationEvent>> = mapOf()
    private var calendarDate: Calendar = Calendar.getInstance()

    override fun onStart() {
        super.onStart()
        isNotifyUnstableConnection = servicesLocationInteractor.isNotifyOfUnstableConnection
        // If schedules are already held, the view is redrawn from memory without a fetch;
        // otherwise a load runs with progress shown.
        if (schedules.entries.isEmpty()) loadEvents(true)
        else updateEvents()
        // Periodically reload the schedule while the scope is active
        launch(Main + CoroutineExceptionHandler { _, exception -> handleThrowable(exception) }) {
            while (isActive) {
                delay(15 * 1000)
                // Poll loads pass false, so background refreshes show no progress indicator.
                loadEvents(false)
            }
        }
    }

    override fun refresh() {
        loadEvents(true)
    }

    private fun loadEvents(showProgress: Boolean) {
        launch(Main + CoroutineExceptionHandler { _, exception ->
            handleThrowable(exception) {
                // The view shows the error only when notifying is enabled and nothing is loaded
                // yet, so a failed poll keeps the last schedule on screen without a message.
                if (isNotifyUnstableConnection && (lanes.isEmpty() || schedules.isEmpty())) view.handleThrowable(exception)
            }
            // Progress is hidden on any failure, whether or not the error was shown.
            view.apply {
                hideProgress()
            }
        }) {
            if (showProgress) view.showProgress()

            lanes = withContext(IO) {
                // Sorting by name keeps lane order on screen stable between loads.
                servicesLocationInteractor.getOperatingPosts().sortedBy { it.name }
            }

            // Copies leave calendarDate unchanged while the bounds of the selected day are derived
            // from it.
            val dateStart = calendarDate.copy().setStartTimeOfDay()
            val dateEnd = calendarDate.copy().setEndTimeOfDay()
            // Lanes must be loaded first, since every event is grouped under the lane with the
            // same id. An event whose lane is not in lanes is left out of the schedule.
            schedules = withContext(IO) {
                servicesLocationInteractor.getLanesEvents(dateStart.time, dateEnd.time).map {
                    // Clamps events that run past the selected day so they fit its grid.
                    if (it.time_end.after(dateEnd.time)) it.time_end = dateEnd.time
                    if (it.time_start.before(dateStart.time)) {
                        it.setStartTime(dateStart.time)
                    }
                    it
                }.filter { event -> lanes.any { lane -> lane.id == event.service_location_lane_id } }
                    .groupBy { lanes.find { lane -> lane.id == it.service_location_lane_id }!! }
            }

            updateEvents()
            view.hideProgress()
        }
    }

    fun updateEvents() {
        view.setServiceLanes(lanes)
        // Existing stickers are cleared before redrawing, so events missing from the latest load
        // disappear.
        view.removeAllStickers()
        schedules.forEach { (lane, schedule) -> view.setEvents(lane, schedule) }
        if (!scrolledToCurrentTime) {
            view.scrollToCurrentTime()
            scrolledToCurrentTime = true
        }
    }

    override fun onDateChanged(calendar: Calendar) {
        // Keeps the caller's Calendar instance itself, not a copy.
        calendarDate = calendar
        loadEvents(true)
    }

    override fun onItemClick(serviceLane: ServiceLaneDto, event: ReservationEvent) {
        view.openReservationDetails(
            serviceLane,
            event as ReservationDto,
            ArrayList(lanes),
            REQUEST_DETAILS_REGISTRATION
        )
    }

    override fun onTimeClick(serviceLane: ServiceLaneDto, time: Time) {
        // For example, a time of 9:05 gives the selected date at 09:05, with seconds and
        // milliseconds taken from calendarDate.
        val newTime = calendarDate.copy().apply {
            set(Calendar.HOUR_OF_DAY, time.hour)
            set(Calendar.MINUTE, time.minute)
        }.time
        view.openCreateReservationScreen(
            serviceLane,
            ArrayList(lanes),
            newTime,
            REQUEST_CREATE_REGISTRATION
        )
    }

    override fun onResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled screens leave the schedule as it is.
        if (resultCode != Activity.RESULT_OK) return
        if (requestCode == REQUEST_CREATE_REGISTRATION) {
            view.showProgress()
            refresh()
        } else if (requestCode == REQUEST_DETAILS_REGISTRATION) {
            view.showProgress()
            refresh()
        }
    }
}
