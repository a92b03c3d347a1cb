package admin.draveren.me.rw_operator.di.providers

import admin.draveren.me.rw_operator.data.dto.EmployeeDto
import admin.draveren.me.rw_operator.data.dto.EmployeeParticipationDto
import admin.draveren.me.rw_operator.di.reservation.step5.ReservationFinishModule
import admin.draveren.me.rw_operator.di.reservation.step5.ReservationFinishSubcomponent

/**
 * Caches the final reservation step subcomponent, built under the reservation-employees
 * subcomponent with the manual-employee flag, employee list and participation list.
 */
object ReservationFinishProvider {

    private var reservationStep5Subcomponent: ReservationFinishSubcomponent? = null

    /**
     * Arguments take effect only when nothing is cached. For example, a call with
     * isManuallyEmployees true and then one with false, with no clear in between, both return the
     * module built with true.
     */
    fun getReservationFinishSubcomponent(
        isManuallyEmployees: Boolean, employeeDtos: ArrayList<EmployeeDto>,
        employeeParticipationList: List<EmployeeParticipationDto>
    ): ReservationFinishSubcomponent {
        if (reservationStep5Subcomponent == null) {
            // Uses the no-argument getter, so ReservationEmployeesProvider must have been built
            // first or this throws NullPointerException.
            reservationStep5Subcomponent =
                ReservationEmployeesProvider.getReservationEmployeesSubcomponent()
                    .reservationFinishSubcomponentBuilder().module(
                        ReservationFinishModule(
                            isManuallyEmployees, employeeDtos, employeeParticipationList
                        )
                    ).build()
        }
        return reservationStep5Subcomponent!!
    }

    /**
     * Only resets this step; the employees parent stays cached until its own clear.
     */
    fun clear() {
        reservationStep5Subcomponent = null
    }

}
