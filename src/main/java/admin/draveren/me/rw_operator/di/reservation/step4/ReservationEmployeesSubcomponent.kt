/*
 * Declares the Dagger subcomponent that injects ReservationEmployeesFragment; it is built from
 * ReservationServicesSubcomponent with a ReservationEmployeesModule.
 */
package admin.draveren.me.rw_operator.di.reservation.step4

import admin.draveren.me.rw_operator.di.reservation.step3.employee_participation.ParticipationSubcomponent
import admin.draveren.me.rw_operator.di.reservation.step5.ReservationFinishSubcomponent
import admin.draveren.me.rw_operator.view.reservationedit.step3.ReservationEmployeesFragment
import dagger.Subcomponent

@ReservationEmployeesScope
@Subcomponent(modules = [ReservationEmployeesModule::class])
interface ReservationEmployeesSubcomponent {

    fun inject(reservationStep4Fragment: ReservationEmployeesFragment)

    /**
     * Both child builders produce subcomponents that see this step's bindings, such as
     * EmployeesInteractor and the named services comment, plus everything inherited from the
     * parents.
     */
    fun participationSubcomponentBuilder(): ParticipationSubcomponent.Builder
    fun reservationFinishSubcomponentBuilder(): ReservationFinishSubcomponent.Builder

    @Subcomponent.Builder
    interface Builder {
        fun module(module: ReservationEmployeesModule): Builder
        fun build(): ReservationEmployeesSubcomponent
    }
}
