/*
 * Declares the contract for reading a service location's lanes and reservation events over a date
 * range, loading and finishing single reservations, and reading two session-derived flags.
 */
package admin.draveren.me.rw_operator.business.interactors.posts

import admin.draveren.me.rw_operator.data.dto.ReservationDto
import admin.draveren.me.rw_operator.data.dto.ReservationEvent
import admin.draveren.me.rw_operator.data.dto.ReservationFullDto
import admin.draveren.me.rw_operator.data.dto.ServiceLaneFullDto

import java.util.Date

interface ServicesLocationInteractor {
    suspend fun getOperatingPosts(): List<ServiceLaneFullDto>
    suspend fun getLanesEvents(startDate: Date, endDate: Date): List<ReservationEvent>
    suspend fun finishReservationAtCurrentTime(reservation: ReservationDto): ReservationFullDto
    suspend fun finishReservationPlannedTime(reservation: ReservationDto): ReservationFullDto
    suspend fun getReservationFull(reservation: ReservationDto): ReservationFullDto
    /**
     * These two flags are plain properties rather than suspend calls, so callers can read them
     * without a coroutine.
     */
    val isShiftExpired: Boolean
    val isNotifyOfUnstableConnection: Boolean
}
