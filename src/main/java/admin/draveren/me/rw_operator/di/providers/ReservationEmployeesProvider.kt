/*
 * Caches the reservation-employees subcomponent, built under ReservationServicesProvider's
 * subcomponent from the chosen services and comment. ParticipationProvider and
 * ReservationFinishProvider build their children from it through the no-argument getter.
 */
package admin.draveren.me.rw_operator.di.providers

import admin.draveren.me.rw_operator.data.dto.WashServiceDto
import admin.draveren.me.rw_operator.di.reservation.step4.ReservationEmployeesModule
import admin.draveren.me.rw_operator.di.reservation.step4.ReservationEmployeesSubcomponent

object ReservationEmployeesProvider {

    private var reservationEmployeesSubcomponent: ReservationEmployeesSubcomponent? = null

    /**
     * Services and comment are used only on the first build; later arguments are ignored until
     * clear resets the field.
     */
    fun getReservationEmployeesSubcomponent(
        services: ArrayList<WashServiceDto>, comment: String?
    ): ReservationEmployeesSubcomponent {
        if (reservationEmployeesSubcomponent == null) {
            reservationEmployeesSubcomponent =
                ReservationServicesProvider.getReservationServicesSubcomponent()
                    .reservationEmployeesSubcomponent()
                    .module(ReservationEmployeesModule(services, comment)).build()
        }
        return reservationEmployeesSubcomponent!!
    }

    /**
     * Throws NullPointerException unless the argument overload has built the subcomponent since
     * the last clear.
     */
    fun getReservationEmployeesSubcomponent(): ReservationEmployeesSubcomponent =
        reservationEmployeesSubcomponent!!

    fun clear() {
        reservationEmployeesSubcomponent = null
    }
}
