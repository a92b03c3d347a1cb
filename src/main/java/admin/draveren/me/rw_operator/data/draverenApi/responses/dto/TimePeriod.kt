/*
 * Splits the time between two Dates into whole hours and leftover minutes.
 */
package admin.draveren.me.rw_operator.data.draverenApi.responses.dto

import java.io.Serializable
import java.util.Date

class TimePeriod (var hours: Long, var minutes: Long) : Serializable {

    companion object {
        fun between (startDate: Date, endDate: Date): TimePeriod {
            val diff = endDate.time - startDate.time

            // Integer division truncates, so 7,500,000 ms gives 2 hours and 5 minutes, and seconds
            // are dropped.
            val hours = diff / (1000 * 60 * 60)
            var diffInHours = diff % (1000 * 60 * 60)

            val minutes = diffInHours / (1000 * 60)
            var diffInMin = diffInHours % (1000 * 60)

            return TimePeriod(hours, minutes)
        }
    }

}
