/*
 * Defines the MVP contract for the control-panel timetable screen. The view shows service lanes as
 * columns and reservation events as stickers, and reports taps on a time, a sticker or a date to
 * the presenter. The presenter then asks the view to open a reservation screen with a request
 * code, and the result comes back through onResult.
 */
package admin.draveren.me.rw_operator.view.main.control_panel

import admin.draveren.me.rw_operator.data.dto.ReservationDto
import admin.draveren.me.rw_operator.data.dto.ReservationEvent
import admin.draveren.me.rw_operator.data.dto.ServiceLaneDto
import admin.draveren.me.rw_operator.data.dto.ServiceLaneFullDto
import admin.draveren.me.rw_operator.view.base.BaseContract
import admin.draveren.me.rw_operator.view.base.ViewProgressListener
import android.content.Intent
import java.util.Calendar
import java.util.Date

interface ControlPanelContract {

    interface View : BaseContract.BaseView, ViewProgressListener {

        fun setServiceLanes(posts: List<ServiceLaneFullDto>)

        fun removeAllStickers()

        /**
         * Gives the events of one lane; the fragment passes them to TimetableView.add, and
         * removeAllStickers maps to removeAll.
         */
        fun setEvents(serviceLane: ServiceLaneDto, events: List<ReservationEvent>)

        fun scrollToCurrentTime()

        /**
         * The fragment hands requestCode to startActivityForResult, so it returns to the presenter
         * in onResult.
         */
        fun openReservationDetails(serviceLane: ServiceLaneDto, reservation: ReservationDto, serviceLanes: ArrayList<ServiceLaneDto>, requestCode: Int)

        fun openCreateReservationScreen(serviceLane: ServiceLaneDto, serviceLanes: ArrayList<ServiceLaneDto>, time: Date, requestCode: Int)

    }

    interface Presenter : BaseContract.BasePresenter<View> {

        fun refresh()

        /**
         * The fragment clears the selected time on the timetable before calling this.
         */
        fun onTimeClick(serviceLane: ServiceLaneDto, time: Time)

        fun onItemClick(serviceLane: ServiceLaneDto, event: ReservationEvent)

        fun onDateChanged(calendar: Calendar)

        /**
         * Receives the fragment's onActivityResult arguments unchanged for every request code;
         * data may be null.
         */
        fun onResult(requestCode: Int, resultCode: Int, data: Intent?)

    }
}
