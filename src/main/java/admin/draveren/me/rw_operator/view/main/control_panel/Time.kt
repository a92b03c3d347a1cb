/*
 * Serializable hour and minute pair used to report a tapped slot in the timetable.
 */
package admin.draveren.me.rw_operator.view.main.control_panel

import java.io.Serializable

data class Time(val hour: Int, val minute: Int) : Serializable
