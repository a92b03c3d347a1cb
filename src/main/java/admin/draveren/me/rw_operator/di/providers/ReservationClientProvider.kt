/*
 * Holds the reservation client subcomponent, a child of ReservationProvider's subcomponent. The
 * argument overload creates it and the no-argument overload only reads it.
 */
package admin.draveren.me.rw_operator.di.providers

import admin.draveren.me.rw_operator.data.dto.ClientDto
import admin.draveren.me.rw_operator.di.reservation.step2.ReservationClientModule
import admin.draveren.me.rw_operator.di.reservation.step2.ReservationClientSubcomponent

object ReservationClientProvider {

    private var reservationClientSubcomponent: ReservationClientSubcomponent? = null

    /**
     * The client is used only when nothing is cached, so a later call with a different client
     * still returns the old subcomponent until clear.
     */
    fun getReservationClientSubcomponent(client: ClientDto?): ReservationClientSubcomponent {
        if (reservationClientSubcomponent == null) {
            reservationClientSubcomponent =
                ReservationProvider.getReservationSubcomponent().reservationClientSubcomponent()
                    .module(ReservationClientModule(client)).build()
        }
        return reservationClientSubcomponent!!
    }

    /**
     * Throws NullPointerException if called before the argument overload or after clear.
     */
    fun getReservationClientSubcomponent(): ReservationClientSubcomponent =
        reservationClientSubcomponent!!

    fun clear() {
        reservationClientSubcomponent = null
    }
}
