/*
 * Links one view to a fixed service lane and reservation event, so that a click passes both to the
 * onClick callback; the clicked view is ignored.
 */
package admin.draveren.me.rw_operator.view.main.control_panel

import admin.draveren.me.rw_operator.data.dto.ReservationEvent
import admin.draveren.me.rw_operator.data.dto.ServiceLaneDto
import android.view.View

class StickerClickListener(
	private val serviceLane: ServiceLaneDto,
	private val reservationEvent: ReservationEvent,
	private val onClick: (serviceLane: ServiceLaneDto, reservationEvent: ReservationEvent) -> Unit
) : View.OnClickListener {
	override fun onClick(v: View?) {
		onClick.invoke(serviceLane, reservationEvent)
	}
}
