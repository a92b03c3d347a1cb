/*
 * Caches one reservation-services subcomponent, built as a child of the subcomponent held by
 * ReservationClientProvider. That parent must be available first. Later calls return the cached
 * instance and ignore new client or price-list arguments until clear resets it.
 */
package admin.draveren.me.rw_operator.di.providers

import admin.draveren.me.rw_operator.data.dto.ClientDto
import admin.draveren.me.rw_operator.data.dto.PriceListDto
import admin.draveren.me.rw_operator.di.reservation.step3.ReservationServicesModule
import admin.draveren.me.rw_operator.di.reservation.step3.ReservationServicesSubcomponent

import java.util.ArrayList

object ReservationServicesProvider {

    private var reservationServicesSubcomponent: ReservationServicesSubcomponent? = null

    fun getReservationServicesSubcomponent(client: ClientDto, priceLists: ArrayList<PriceListDto>) =
        if (reservationServicesSubcomponent == null) {
            // The client and priceLists values reach the module only on this first build.
            ReservationClientProvider.getReservationClientSubcomponent().reservationServicesSubcomponent()
                .module(ReservationServicesModule(client, priceLists))
                .build()
                .also { this.reservationServicesSubcomponent = it }
        } else
            reservationServicesSubcomponent!!

    /**
     * Throws a NullPointerException unless the parameterized getter has built the subcomponent
     * since the last clear.
     */
    fun getReservationServicesSubcomponent(): ReservationServicesSubcomponent =
        reservationServicesSubcomponent!!

    fun clear() {
        reservationServicesSubcomponent = null
    }
}
