/*
 * Declares the Dagger subcomponent that injects ReservationServicesFragment; callers hand a
 * ReservationServicesModule to its Builder before calling build().
 */
package admin.draveren.me.rw_operator.di.reservation.step3

import admin.draveren.me.rw_operator.di.reservation.step4.ReservationEmployeesSubcomponent
import admin.draveren.me.rw_operator.view.reservationedit.step2.ReservationServicesFragment
import dagger.Subcomponent

@ReservationServicesScope
@Subcomponent(modules = [ReservationServicesModule::class])
interface ReservationServicesSubcomponent {

    fun inject(reservationStep3Fragment: ReservationServicesFragment)

    /**
     * Creates the employees-step child subcomponent, which can see every binding visible here,
     * including the client, price lists and services interactor.
     */
    fun reservationEmployeesSubcomponent(): ReservationEmployeesSubcomponent.Builder

    @Subcomponent.Builder
    interface Builder {
        fun module(module: ReservationServicesModule): Builder
        fun build(): ReservationServicesSubcomponent
    }
}
