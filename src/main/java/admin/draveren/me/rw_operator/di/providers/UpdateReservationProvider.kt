/*
 * Lazily builds the update-reservation subcomponent from the main subcomponent for one lane, one
 * reservation and the list of lanes, then caches it. Repeated calls return the cached instance
 * even if they pass a different reservation. To edit another reservation with new data, call clear
 * first.
 */
package admin.draveren.me.rw_operator.di.providers

import admin.draveren.me.rw_operator.data.dto.ReservationDto
import admin.draveren.me.rw_operator.data.dto.ServiceLaneDto
import admin.draveren.me.rw_operator.di.ComponentProvider
import admin.draveren.me.rw_operator.di.updatereservation.UpdateReservationModule
import admin.draveren.me.rw_operator.di.updatereservation.UpdateReservationSubcomponent

import java.util.ArrayList

object UpdateReservationProvider {

    private var updateReservationSubcomponent: UpdateReservationSubcomponent? = null

    /**
     * Named arguments map each value onto its module parameter, so two values of the same type
     * cannot be swapped by position.
     */
    fun getUpdateReservationSubcomponent(
        serviceLane: ServiceLaneDto,
        reservation: ReservationDto,
        serviceLanes: ArrayList<ServiceLaneDto>
    ): UpdateReservationSubcomponent =
        if (updateReservationSubcomponent == null)
            ComponentProvider.Main.getMainSubComponent().updateReservationBuilder()
                .module(
                    UpdateReservationModule(
                        serviceLane = serviceLane,
                        reservation = reservation,
                        serviceLanes = serviceLanes
                    )
                )
                .build()
                .also {
                    // Once this is stored, the arguments of later calls are ignored until clear
                    // sets the field back to null.
                    updateReservationSubcomponent = it
                }
        else updateReservationSubcomponent!!

    fun clear() {
        updateReservationSubcomponent = null
    }
}
