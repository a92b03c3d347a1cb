/*
 * Dagger subcomponent that injects the finishing fragment; its builder must receive a
 * ReservationFinishModule, since that module has constructor arguments Dagger cannot supply.
 */
package admin.draveren.me.rw_operator.di.reservation.step5

import admin.draveren.me.rw_operator.view.reservationedit.step4.ReservationFinishFragment
import dagger.Subcomponent

@Subcomponent(
    modules = [
        ReservationFinishModule::class
    ]
)
@ReservationFinishScope
interface ReservationFinishSubcomponent {
    fun inject(reservationStep5Fragment: ReservationFinishFragment)

    @Subcomponent.Builder
    interface Builder {
        fun module(finishReservationModule: ReservationFinishModule): Builder
        fun build(): ReservationFinishSubcomponent
    }
}
