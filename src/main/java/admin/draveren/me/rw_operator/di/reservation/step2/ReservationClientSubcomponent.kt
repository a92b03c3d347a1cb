/*
 * The graph for ReservationClientFragment. It is built from a ReservationClientModule passed to
 * Builder, which is required because the module needs a client argument.
 * reservationServicesSubcomponent opens a further child that inherits this graph's presenter and
 * services list.
 */
package admin.draveren.me.rw_operator.di.reservation.step2

import admin.draveren.me.rw_operator.di.reservation.step3.ReservationServicesSubcomponent
import admin.draveren.me.rw_operator.view.reservationedit.step1.ReservationClientFragment
import dagger.Subcomponent

@ReservationClientScope
@Subcomponent(modules = [ReservationClientModule::class])
interface ReservationClientSubcomponent {

    fun inject(reservationStep2Fragment: ReservationClientFragment)

    fun reservationServicesSubcomponent(): ReservationServicesSubcomponent.Builder

    @Subcomponent.Builder
    interface Builder {

        fun module(module: ReservationClientModule): Builder
        fun build(): ReservationClientSubcomponent
    }

}
