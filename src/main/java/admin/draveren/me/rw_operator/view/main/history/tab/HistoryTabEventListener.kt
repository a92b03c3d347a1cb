/*
 * Callbacks for a reservation tap and for reaching the list end, the latter carrying which page to
 * request.
 */
package admin.draveren.me.rw_operator.view.main.history.tab

import admin.draveren.me.rw_operator.data.dto.HistoryReservationDto

interface HistoryTabEventListener {
    fun onReservationItemClick(reservation: HistoryReservationDto)

    fun onPageEndReached(pageToLoad: Long)
}
