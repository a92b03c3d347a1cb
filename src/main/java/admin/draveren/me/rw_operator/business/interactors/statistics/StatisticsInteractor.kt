/*
 * Contract for fetching statistics for a day or for the cash shift, and for checking whether a
 * shift is open and whether it may be managed.
 */
package admin.draveren.me.rw_operator.business.interactors.statistics

import admin.draveren.me.rw_operator.data.dto.StatisticsByCashShiftDto
import admin.draveren.me.rw_operator.data.dto.StatisticsByDayDto
import java.util.Date

interface StatisticsInteractor {
    suspend fun getStatisticsByDay(day: Date): StatisticsByDayDto
    suspend fun getStatisticsByCashShift(): StatisticsByCashShiftDto
    fun isOpenShift(): Boolean
    fun canManageCashShift(): Boolean
}
