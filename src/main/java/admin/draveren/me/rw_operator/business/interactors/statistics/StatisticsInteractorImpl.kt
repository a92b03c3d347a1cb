/*
 * Fetches statistics through NetworkRepository and maps each response to a local DTO, while the
 * shift checks read SessionRepository. Fetching cash-shift statistics also saves any returned
 * shift into the session.
 */
package admin.draveren.me.rw_operator.business.interactors.statistics

import admin.draveren.me.rw_operator.data.dto.StatisticsByCashShiftDto
import admin.draveren.me.rw_operator.data.dto.StatisticsByDayDto
import admin.draveren.me.rw_operator.data.repository.network.NetworkRepository
import admin.draveren.me.rw_operator.data.repository.session.SessionRepository
import admin.draveren.me.rw_operator.utils.mappers.mapToLocal
import java.util.Date

class StatisticsInteractorImpl(
    private val sessionRepository: SessionRepository,
    private val networkRepository: NetworkRepository
): StatisticsInteractor {

    /**
     * Day statistics are mapped straight from the response, with no data field unwrapped as for
     * cash shifts.
     */
    override suspend fun getStatisticsByDay(day: Date): StatisticsByDayDto {
        val response = networkRepository.getStatisticByDay(day)
        return response.mapToLocal()
    }

    override suspend fun getStatisticsByCashShift(): StatisticsByCashShiftDto {
        val response = networkRepository.getStatisticByCashShift()
        // A response with null data throws NullPointerException here, which reaches the caller.
        val data = response.data!!
        val dto = data.mapToLocal()

        // A null cash_shift leaves the stored shift as it was, without clearing it.
        dto.cash_shift?.let {
            sessionRepository.cashShift = it
        }

        return dto
    }

    override fun isOpenShift(): Boolean {
        return sessionRepository.isShiftExists()
    }

    override fun canManageCashShift(): Boolean {
        return sessionRepository.canManageCashShift()
    }
}
