/*
 * Child graph that injects the reservation details activity. An UpdateReservationModule must be
 * passed to the builder before build(), and scoped bindings live as long as this subcomponent.
 */
package admin.draveren.me.rw_operator.di.updatereservation

import admin.draveren.me.rw_operator.view.reservationsdetails.ReservationDetailsActivity

import dagger.Subcomponent

/**
 * Admin RW app.
 * Update reservation dagger subcomponent
 *
 */
@UpdateReservationScope
@Subcomponent(
        modules = [
            UpdateReservationModule::class
        ]
)
interface UpdateReservationSubcomponent {
    fun inject(reservationDetailsActivity: ReservationDetailsActivity)

    @Subcomponent.Builder
    interface Builder {
        fun module(updateReservationModule: UpdateReservationModule): Builder

        fun build(): UpdateReservationSubcomponent
    }
}
