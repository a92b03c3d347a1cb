/*
 * Sealed type: each item is either a wash service with brigade number and percent, or an employee
 * participation.
 */
package admin.draveren.me.rw_operator.data.dto

sealed class ServiceEmployeesDto {
    data class ServiceType(
        val brigadeNumber: Int,
        val brigadePercent: Int,
        val washService: WashServiceDto
    ) : ServiceEmployeesDto()
    data class EmployeeType(
        val employeeParticipationDto: EmployeeParticipationDto
    ) : ServiceEmployeesDto()
}
