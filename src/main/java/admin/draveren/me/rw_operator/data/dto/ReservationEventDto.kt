/*
 * Converts a Date to an hour (0–23) and minute Time in the device's default time zone; 14:05:30
 * gives Time(14, 5), and seconds are dropped.
 */
package admin.draveren.me.rw_operator.data.dto

import admin.draveren.me.rw_operator.view.main.control_panel.Time
import java.util.Calendar
import java.util.Date

internal fun Date.getTimeFromDate() : Time {
    val calendar = Calendar.getInstance()
    calendar.time = this
    return Time(calendar[Calendar.HOUR_OF_DAY], calendar[Calendar.MINUTE])
}
