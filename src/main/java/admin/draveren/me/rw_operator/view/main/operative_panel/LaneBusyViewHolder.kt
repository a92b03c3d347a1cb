/*
 * Inflates the busy-lane row layout and, in bindView, fills it from a ServiceLaneFullDto that must
 * carry a reservation. It shows the lane name, check and payment badges, the vehicle, an optional
 * next-reservation time and a timer whose label and background depend on the post state. Click
 * handlers are reattached on every bind, so each callback receives the lane and reservation of the
 * current bind even though RecyclerView reuses holders. Menu expansion is not stored here: the
 * caller passes showMenu in and gets the toggled value back through menuClickListener.
 */
package admin.draveren.me.rw_operator.view.main.operative_panel

import admin.draveren.me.rw_operator.App
import admin.draveren.me.rw_operator.R
import admin.draveren.me.rw_operator.data.dto.PostStateDto
import admin.draveren.me.rw_operator.data.dto.ReservationDto
import admin.draveren.me.rw_operator.data.dto.ServiceLaneDto
import admin.draveren.me.rw_operator.data.dto.ServiceLaneFullDto
import admin.draveren.me.rw_operator.utils.hasCallFeature

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager

import kotlinx.android.synthetic.main.item_service_lane_busy.view.*

class LaneBusyViewHolder(
        parent: ViewGroup,
        private val isCashboxDevice: Boolean,
        private var postClickListener: ((ServiceLaneDto, ReservationDto) -> Unit)?,
        private var editClickListener: ((ServiceLaneDto, ReservationDto) -> Unit)?,
        private var finishClickListener: ((ServiceLaneDto, ReservationDto) -> Unit)?,
        private var menuClickListener: (ServiceLaneDto, menuVisibility: Boolean) -> Unit,
        private var clientPhoneClickListener: ((ServiceLaneDto, ReservationDto) -> Unit)?
) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context)
        .inflate(R.layout.item_service_lane_busy, parent, false)) {

    fun bindView(serviceLane: ServiceLaneFullDto, showMenu: Boolean) {
        itemView.textViewPostName.text = serviceLane.name

        // getPostStateAndTime yields the lane's state and a period whose hours and minutes drive
        // the timer below. For COMPLETED the period is ignored and zeros are shown instead.
        val (postState, timePeriod) = serviceLane.getPostStateAndTime()
        // This layout assumes a reservation exists. A lane without one throws NullPointerException
        // here, so only lanes with a reservation may be bound to this holder.
        val reservation = serviceLane.reservation!!

        // When no check needs printing, the badge is hidden, yet its text and background are still
        // set to the printed variant.
        val paperNotLeft = !reservation.shouldPrintCheck
        itemView.textViewCheckStatus.visibility = if (paperNotLeft) View.GONE else View.VISIBLE
        itemView.textViewCheckStatus.setText(
                if (paperNotLeft) R.string.reservation_check_printed
                else R.string.reservation_check_not_printed
        )
        itemView.textViewCheckStatus
                .setBackgroundResource(
                        if (paperNotLeft) R.drawable.completed_rounded
                        else R.drawable.not_completed_rounded
                )

        itemView.textViewVehicle.text = reservation.carInfo

        val isPaid = serviceLane.isPaid
        val resourceId = if (isPaid) R.string.operation_busy_paid
        else R.string.operation_busy_not_paid
        val paid = itemView.textViewPaidStatus.context.getString(resourceId)
        // The price follows the paid or unpaid label, giving for example "label: 500". A null
        // price leaves only the label, the colon and a trailing space.
        itemView.textViewPaidStatus.text = String.format("%s: %s", paid, reservation.price
                ?: "")
        itemView.textViewPaidStatus.setBackgroundResource(
                if (isPaid) R.drawable.completed_rounded
                else R.drawable.not_completed_rounded
        )

        // The next-reservation block is hidden when no reservation follows, so a recycled row
        // never keeps a time from an earlier position.
        val nextReservation = serviceLane.nextReservation
        if (nextReservation != null) {
            val nextTimePeriod = nextReservation.timePeriod
            setRegistrationLabelAndTime(
                    itemView.textViewRegistrationNext,
                    itemView.textViewLabelHoursNext,
                    itemView.textViewLabelMinutesNext,
                    itemView.textViewHoursNext,
                    itemView.textViewMinutesNext,
                    R.string.operating_panel_next_registration,
                    nextTimePeriod.hours,
                    nextTimePeriod.minutes
            )
            itemView.contentNextReservation.visibility = View.VISIBLE
        } else {
            itemView.contentNextReservation.visibility = View.GONE
        }


        TransitionManager.beginDelayedTransition(itemView.container)
        // In the taxi build the action row is always visible; otherwise it follows showMenu.
        itemView.contentButtons.visibility = if (!showMenu && !App.TAXI_APPLICATION) View.GONE
        else View.VISIBLE
        TransitionManager.endTransitions(itemView.container)


        // Listeners are reassigned on each bind so each lambda captures this bind's lane and
        // reservation rather than those of an earlier position. A null callback makes the click do
        // nothing.
        itemView.contentCard.setOnClickListener {
            postClickListener?.invoke(serviceLane, reservation)
        }
        itemView.buttonMenu.setOnClickListener {
            // Passes the inverted flag, so a collapsed row asks to open and an open row asks to
            // close. The caller owns the resulting state.
            menuClickListener.invoke(serviceLane, !showMenu)
        }
        itemView.buttonEdit.setOnClickListener {
            editClickListener?.invoke(serviceLane, reservation)
        }
        itemView.buttonFinish.setOnClickListener {
            finishClickListener?.invoke(serviceLane, reservation)
        }
        itemView.buttonPhone.setOnClickListener {
            clientPhoneClickListener?.invoke(serviceLane, reservation)
        }

        // Show the phone button only on non-cashbox devices that can make calls
        itemView.buttonPhone.visibility =
                if (isCashboxDevice || !itemView.context.hasCallFeature()) View.GONE
                else View.VISIBLE

        // Taxi reservations cannot be edited from this row, so the edit button is hidden for them.
        itemView.buttonEdit.visibility =
                if (!reservation.forTaxi) View.VISIBLE
                else View.GONE

        // EXPIRED shows the period with the delay label on the not-completed background. WORKING
        // shows the time left until completion, and WAITING shows the period on its own waiting
        // background. COMPLETED shows zero hours and minutes. Any other state skips this block and
        // leaves whatever the previous bind put there.
        when (postState) {
            PostStateDto.EXPIRED -> {
                itemView.contentRegistrationTime.setBackgroundResource(R.drawable.not_completed_rounded)
                setRegistrationLabelAndTime(
                        itemView.textViewRegistration,
                        itemView.textViewLabelHours,
                        itemView.textViewLabelMinutes,
                        itemView.textViewHours,
                        itemView.textViewMinutes,
                        R.string.operating_panel_delay_registration,
                        timePeriod.hours,
                        timePeriod.minutes
                )
            }
            PostStateDto.WORKING -> {
                itemView.contentRegistrationTime.setBackgroundResource(R.drawable.background_label)
                setRegistrationLabelAndTime(
                        itemView.textViewRegistration,
                        itemView.textViewLabelHours,
                        itemView.textViewLabelMinutes,
                        itemView.textViewHours,
                        itemView.textViewMinutes,
                        R.string.left_until_completion,
                        timePeriod.hours,
                        timePeriod.minutes
                )
            }

            PostStateDto.WAITING -> {
                itemView.contentRegistrationTime.setBackgroundResource(R.drawable.background_lane_status_waiting)
                setRegistrationLabelAndTime(
                        itemView.textViewRegistration,
                        itemView.textViewLabelHours,
                        itemView.textViewLabelMinutes,
                        itemView.textViewHours,
                        itemView.textViewMinutes,
                        R.string.waiting_for_client,
                        timePeriod.hours,
                        timePeriod.minutes
                )
            }

            PostStateDto.COMPLETED -> {
                itemView.contentRegistrationTime.setBackgroundResource(R.drawable.background_label)
                setRegistrationLabelAndTime(
                        itemView.textViewRegistration,
                        itemView.textViewLabelHours,
                        itemView.textViewLabelMinutes,
                        itemView.textViewHours,
                        itemView.textViewMinutes,
                        R.string.registration_label_completed,
                        0L,
                        0L
                )
            }
            else -> {}
        }
    }
}
