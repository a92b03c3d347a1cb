/*
 * Performs the employee operations through NetworkRepository, using previously chosen services and
 * employees fixed at construction. Working employees are fetched with the current moment as both
 * dates and converted with mapToLocal. Each one is then rebuilt as an editable entry.
 */
package admin.draveren.me.rw_operator.business.interactors.empoyees

import admin.draveren.me.rw_operator.data.dto.EmployeeDto
import admin.draveren.me.rw_operator.data.dto.EmployeeEditableDto
import admin.draveren.me.rw_operator.data.dto.EmployeeIdDto
import admin.draveren.me.rw_operator.data.dto.EmployeeParticipationDto
import admin.draveren.me.rw_operator.data.dto.WashServiceDto
import admin.draveren.me.rw_operator.data.repository.network.NetworkRepository
import admin.draveren.me.rw_operator.data.draverenApi.requests.dto.EmployeeCalculateParticipation
import admin.draveren.me.rw_operator.data.draverenApi.requests.dto.EmployeeJobId
import admin.draveren.me.rw_operator.data.draverenApi.requests.dto.ItemId
import admin.draveren.me.rw_operator.utils.mappers.mapToLocal
import java.util.Date

class EmployeesInteractorImpl(
    private val networkRepository: NetworkRepository,
    private val oldServices: List<WashServiceDto>,
    private val oldEmployees: List<EmployeeIdDto>
) : EmployeesInteractor {

    override suspend fun getWorkingEmployees(): List<EmployeeEditableDto> {
        return networkRepository.getWorkingEmployees(Date(), Date())
            .map { it.mapToLocal() }.map {
                // selected is true when any old employee has the same id. For example, old ids [3,
                // 7] mark employee 7 selected and employee 5 not. An empty old list selects
                // nobody.
                EmployeeEditableDto(
                    id = it.id,
                    name = it.name,
                    phone = it.phone,
                    role = it.role,
                    job = it.job,
                    selected = oldEmployees.any { oldEmployee ->
                        oldEmployee.id == it.id
                    }
                )
            }
    }

    override suspend fun calculateEmployeeParticitations(
        employees: List<EmployeeDto>,
        employeeParticipations: List<EmployeeParticipationDto>
    ): List<EmployeeParticipationDto> {
        // Employees with a null job are filtered out first, so the !! only ever sees non-null
        // jobs. For example, three employees with one jobless employee produce two EmployeeJobId
        // pairs.
        return networkRepository.calculateEmployeeParticipation(
            employees = employees.filter { it.job != null }.map { EmployeeJobId(it.id, it.job!!.id) },
            services = oldServices.map { ItemId(id = it.id) },
            participations = employeeParticipations.map {
                // Fields are copied one by one, and service_name and employee_name are not sent.
                EmployeeCalculateParticipation(
                    brigade_group_number = it.brigade_group_number,
                    manual = it.manual,
                    job_id = it.job_id,
                    service_id = it.service_id,
                    employee_id = it.employee_id,
                    participation_percentage = it.participation_percentage
                )
            }
        ).map {
            // The result has one entry per item the server returns, including the names it
            // supplies, whatever count was sent.
            EmployeeParticipationDto(
                job_id = it.job_id,
                service_id = it.service_id,
                employee_id = it.employee_id,
                participation_percentage = it.participation_percentage,
                service_name = it.service_name,
                employee_name = it.employee_name,
                brigade_group_number = it.brigade_group_number,
                manual = it.manual
            )
        }
    }
}
