/*
 * Models a cash-register shift from the API, keeping timestamps as raw strings and nesting the
 * employees who opened and closed it. A shift counts as open while its id is positive and it has
 * no end time.
 */
package admin.draveren.me.rw_operator.data.dto

import admin.draveren.me.rw_operator.utils.isNotNullOrEmpty
import admin.draveren.me.rw_operator.utils.parseApiDate

import java.io.Serializable
import java.util.Calendar
import java.util.Date

data class CashShiftDto(
        val id: Long?,
        val number: Int,
        val started_at: String?,
        val ended_at: String?,
        val started_id: Long?,
        val ender_id: Long?,
        val created_at: String?,
        val updated_at: String?,
        val service_location_id: Long?,
        val organization_id: Long?,
        val duration: String?,
        val ordinal: String?,
        val cash_register_device_id: String?,
        val starter: Employee?,
        val ender: Employee?
) : Serializable {

    data class Employee(
            val id: Long,
            val name: String?
    ) : Serializable

    fun isExistsCashShift() = (id ?: 0L) > 0 && ended_at.isNullOrEmpty()
    fun isEmptyCashShift() = !isExistsCashShift()

    /**
     * Returns false unless a start is set and no end is. Otherwise a shift begun at 09:00 counts
     * as exceeded once 09:00 the next day has passed.
     */
    fun isExceedCashShift(): Boolean {
        val startDate = if (started_at.isNullOrEmpty().not() && ended_at.isNotNullOrEmpty().not())
            started_at!!.parseApiDate() else
            return false

        val cal = Calendar.getInstance()
        cal.time = startDate
        cal.add(Calendar.DATE, 1)
        return Date().after(cal.time)
    }

}
