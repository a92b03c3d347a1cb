/*
 * Defines the history contract: fetch a filtered page of reservations, and fetch the operating
 * posts.
 */
package admin.draveren.me.rw_operator.business.interactors.history

import admin.draveren.me.rw_operator.data.dto.HistoryReservationDto
import admin.draveren.me.rw_operator.data.dto.ServiceLaneFullDto

interface HistoryInteractor {
    suspend fun getHistory(param: HistoryQueryParam): List<HistoryReservationDto>
    suspend fun getPosts(): List<ServiceLaneFullDto>
}
