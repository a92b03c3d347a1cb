/*
 * Binds one row for a free service lane. It inflates the free-lane layout, shows the lane name,
 * wires the create and recognize buttons to the callbacks it received, and fills the registration
 * label and time from the lane's state. The adapter uses this holder only for FREE and
 * FREE_RESERVATION lanes, and any other state makes bindView throw. The callbacks are copied in
 * when the holder is constructed, so a listener the adapter assigns later never reaches holders
 * that already exist.
 */
package admin.draveren.me.rw_operator.view.main.operative_panel

import admin.draveren.me.rw_operator.App
import admin.draveren.me.rw_operator.R
import admin.draveren.me.rw_operator.data.dto.PostStateDto
import admin.draveren.me.rw_operator.data.dto.ReservationDto
import admin.draveren.me.rw_operator.data.dto.ServiceLaneDto
import admin.draveren.me.rw_operator.data.dto.ServiceLaneFullDto

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import kotlinx.android.synthetic.main.item_service_lane_free.view.*

class LaneFreeViewHolder(
    parent: ViewGroup,
    private var createRegistrationClickListener: ((ServiceLaneFullDto) -> Unit)?,
    private var postClickListener: ((ServiceLaneDto, ReservationDto) -> Unit)?,
    private var recognizeNumberClickListener: ((ServiceLaneFullDto) -> Unit)?
) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.item_service_lane_free, parent, false)
) {
    fun bindView(serviceLane: ServiceLaneFullDto) {
        // The time's hours and minutes are used only in the FREE_RESERVATION branch.
        val (status, time) = serviceLane.getPostStateAndTime()

        itemView.textViewPostName.text = serviceLane.name

        itemView.buttonCreateManually.setOnClickListener {
            createRegistrationClickListener?.invoke(serviceLane)
        }

        itemView.buttonRecognizeCarNumber.setOnClickListener {
            recognizeNumberClickListener?.invoke(serviceLane)
        }

        // In the taxi build the manual button, the label, the time block and the divider are
        // hidden. The label and time are still filled below; they are just not visible.
        itemView.buttonCreateManually.visibility = if (App.TAXI_APPLICATION) View.GONE else View.VISIBLE
        itemView.textViewRegistration.visibility = if (App.TAXI_APPLICATION) View.GONE else View.VISIBLE
        itemView.layoutPostTime.visibility = if (App.TAXI_APPLICATION) View.GONE else View.VISIBLE
        itemView.divider.visibility = if (App.TAXI_APPLICATION) View.GONE else View.VISIBLE

        when (status) {
            PostStateDto.FREE_RESERVATION -> {
                setRegistrationLabelAndTime(itemView.textViewRegistration, itemView.textViewLabelHours, itemView.textViewLabelMinutes,
                    itemView.textViewHours, itemView.textViewMinutes, R.string.operating_panel_next_registration, time.hours, time.minutes)
                // nextReservation is read with !! when the bar is tapped, not at bind time, so it
                // must be non-null by then.
                itemView.topNavigationBar.setOnClickListener { postClickListener?.invoke(serviceLane, serviceLane.nextReservation!!)}
            }
            PostStateDto.FREE -> {
                // With no reservation the row shows 24 hours and 0 minutes, so the minutes pair is
                // hidden and only "24" with its hours label appears.
                setRegistrationLabelAndTime(itemView.textViewRegistration, itemView.textViewLabelHours, itemView.textViewLabelMinutes,
                    itemView.textViewHours, itemView.textViewMinutes, R.string.operating_panel_not_registration, 24, 0)
                // Holders are reused, so a listener left by an earlier bind would open its reservation.
                itemView.topNavigationBar.setOnClickListener(null)
            }
            else -> throw IllegalArgumentException("invalid status for free holder: $status")
        }
    }
}
