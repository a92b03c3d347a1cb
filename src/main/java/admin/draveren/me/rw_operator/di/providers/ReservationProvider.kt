/*
 * Keeps the reservation subcomponent, which is built as a child of the main subcomponent from the
 * lane, the reservation data, the photos, the lanes, the time and a FragmentAddManager. The getter
 * that takes parameters builds and stores a new subcomponent each time it is called. The getter
 * with no parameters hands back the stored one. isNotInitialized lets callers check the holder
 * before they use the no-argument getter.
 */
package admin.draveren.me.rw_operator.di.providers

import admin.draveren.me.rw_operator.data.dto.PhotoDto
import admin.draveren.me.rw_operator.data.dto.ReservationFullDto
import admin.draveren.me.rw_operator.data.dto.ServiceLaneDto
import admin.draveren.me.rw_operator.di.ComponentProvider
import admin.draveren.me.rw_operator.di.reservation.ReservationModule
import admin.draveren.me.rw_operator.di.reservation.ReservationSubcomponent
import admin.draveren.me.rw_operator.view.reservationedit.FragmentAddManager

import java.util.ArrayList
import java.util.Date

object ReservationProvider {

    private var reservationSubcomponent: ReservationSubcomponent? = null

    /**
     * This getter does not check for a stored subcomponent, so each call replaces the held
     * instance; reservationFull and recognizedPhotos may be null.
     */
    fun getReservationSubcomponent(
        serviceLane: ServiceLaneDto,
        reservationFull: ReservationFullDto?,
        recognizedPhotos: ArrayList<PhotoDto>?,
        serviceLanes: ArrayList<ServiceLaneDto>,
        time: Date,
        fragmentAddManager: FragmentAddManager
    ) = ComponentProvider.Main.getMainSubComponent().reservationBuilder()
        .module(
            ReservationModule(
                serviceLane = serviceLane,
                reservationFull = reservationFull,
                recognizedPhotos = recognizedPhotos,
                serviceLanes = serviceLanes,
                time = time,
                fragmentAddManager = fragmentAddManager
            )
        )
        .build()
        .also { this.reservationSubcomponent = it }

    /**
     * Throws a NullPointerException if no subcomponent was built since startup or since the last
     * clear.
     */
    fun getReservationSubcomponent(): ReservationSubcomponent = reservationSubcomponent!!

    fun clear() {
        reservationSubcomponent = null
    }

    /**
     * True before the first build and after clear; callers can rebuild through the parameterized
     * getter when it is true.
     */
    fun isNotInitialized(): Boolean = reservationSubcomponent == null
}
