/*
 * Links a view to a fixed service lane and Time, so that a click forwards both to the callback;
 * the clicked view is ignored.
 */
package admin.draveren.me.rw_operator.view.main.control_panel

import admin.draveren.me.rw_operator.data.dto.ServiceLaneDto
import android.view.View

class TimeClickListener(
	private val serviceLane: ServiceLaneDto,
	private val time: Time,
	private val onClick: (serviceLane: ServiceLaneDto, time: Time) -> Unit
) : View.OnClickListener {
	override fun onClick(v: View?) {
		onClick.invoke(serviceLane, time)
	}
}
