/*
 * Declares the Dagger subcomponent that injects ParticipationActivity. It is obtained from
 * ReservationEmployeesSubcomponent, and its Builder needs a ParticipationModule carrying the
 * employees and participation list.
 */
package admin.draveren.me.rw_operator.di.reservation.step3.employee_participation

import admin.draveren.me.rw_operator.view.reservationedit.step3.employees_details.ParticipationActivity
import dagger.Subcomponent

@ParticipationScope
@Subcomponent(modules = [ParticipationModule::class])
interface ParticipationSubcomponent {

    fun inject(employeesPercentActivity: ParticipationActivity)

    @Subcomponent.Builder
    interface Builder {
        fun module(participationModule: ParticipationModule): Builder
        fun build(): ParticipationSubcomponent
    }
}
