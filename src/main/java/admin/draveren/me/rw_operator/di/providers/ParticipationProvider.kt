/*
 * Builds a participation subcomponent under the reservation-employees subcomponent from the
 * employee list and current selection given by the caller.
 */
package admin.draveren.me.rw_operator.di.providers

import admin.draveren.me.rw_operator.data.dto.EmployeeDto
import admin.draveren.me.rw_operator.data.dto.EmployeeParticipationDto
import admin.draveren.me.rw_operator.di.reservation.step3.employee_participation.ParticipationModule
import admin.draveren.me.rw_operator.di.reservation.step3.employee_participation.ParticipationSubcomponent

object ParticipationProvider {

    private var participationSubcomponent: ParticipationSubcomponent? = null

    /**
     * ReservationEmployeesProvider must already hold a subcomponent, because its no-argument
     * getter throws NullPointerException when its field is null.
     */
    fun getParticipationSubcomponent(
        employees: List<EmployeeDto>, selectedEmployees: ArrayList<EmployeeParticipationDto>
    ): ParticipationSubcomponent {
        // There is no null check, so every call builds a new subcomponent from the given arguments
        // and replaces the stored one.
        participationSubcomponent =
            ReservationEmployeesProvider.getReservationEmployeesSubcomponent()
                .participationSubcomponentBuilder()
                .module(ParticipationModule(employees, selectedEmployees))
                .build()
        return participationSubcomponent!!
    }

    fun clear() {
        participationSubcomponent = null
    }
}
