/*
 * Declares the taxi reservation contract: load the taxi services, then save a reservation on a
 * lane with the chosen services and an optional payment confirmation id.
 */
package admin.draveren.me.rw_operator.business.interactors.reservation.taxi

import admin.draveren.me.rw_operator.data.dto.ReservationFullDto
import admin.draveren.me.rw_operator.data.dto.WashServiceDto

interface ReservationTaxiInteractor {
    suspend fun getServicesTaxi(): MutableList<WashServiceDto>

    suspend fun saveReservation(
            serviceLaneId: Long,
            servicesWashList: List<WashServiceDto>,
            paymentConfirmationId: Int?
    ): ReservationFullDto
}
