/*
 * Defines the employee operations: loading working employees as selectable entries, and having the
 * server compute participation percentages for employees across services.
 */
package admin.draveren.me.rw_operator.business.interactors.empoyees

import admin.draveren.me.rw_operator.data.dto.EmployeeDto
import admin.draveren.me.rw_operator.data.dto.EmployeeEditableDto
import admin.draveren.me.rw_operator.data.dto.EmployeeParticipationDto

interface EmployeesInteractor {

    suspend fun getWorkingEmployees(): List<EmployeeEditableDto>

    suspend fun calculateEmployeeParticitations(
        employees: List<EmployeeDto>,
        employeeParticipations: List<EmployeeParticipationDto>
    ): List<EmployeeParticipationDto>
}
