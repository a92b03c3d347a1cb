/*
 * Compares two lists of mixed service rows and employee rows so DiffUtil can work out the row
 * updates between them. DiffUtil first asks areItemsTheSame to pair rows by identity. For paired
 * rows only, it then asks areContentsTheSame whether the row needs redrawing. The constructor
 * takes the new list first and the old list second, so callers must pass them in that order.
 */
package admin.draveren.me.rw_operator.view.reservationedit.step3.employees_details.services

import admin.draveren.me.rw_operator.data.dto.ServiceEmployeesDto

import androidx.recyclerview.widget.DiffUtil

class EmployeeDiffCallback(
    private val newListEmployee: List<ServiceEmployeesDto>,
    private val oldListEmloyee: List<ServiceEmployeesDto>
) : DiffUtil.Callback() {
    /**
     * Rows of different kinds never match. An employee row's identity is the pair of employee_id
     * and service_id, so the same employee under two services counts as two rows. A service row's
     * identity is its washService id.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldListEmloyee[oldItemPosition]
        val newItem = newListEmployee[newItemPosition]

        return when (oldItem) {
            is ServiceEmployeesDto.EmployeeType -> {
                // as? yields null when the new row is a service row, and the elvis operator then
                // returns false from the whole method.
                val newEmployeeItem = (newItem as? ServiceEmployeesDto.EmployeeType) ?: return false
                oldItem.employeeParticipationDto.employee_id == newEmployeeItem.employeeParticipationDto.employee_id &&
                        oldItem.employeeParticipationDto.service_id == newEmployeeItem.employeeParticipationDto.service_id
            }
            is ServiceEmployeesDto.ServiceType -> {
                val newServiceItem = (newItem as? ServiceEmployeesDto.ServiceType) ?: return false
                oldItem.washService.id == newServiceItem.washService.id
            }
        }
    }

    override fun getOldListSize(): Int = oldListEmloyee.size
    override fun getNewListSize(): Int = newListEmployee.size
    /**
     * DiffUtil calls this only for pairs that areItemsTheSame accepted, so the new row is the same
     * kind as the old one and the plain casts below cannot fail. If any compared field differs,
     * such as brigade group, percentage or manual flag, the row is rebound.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldListEmloyee[oldItemPosition]
        val newItem = newListEmployee[newItemPosition]
        return when (oldItem) {
            is ServiceEmployeesDto.EmployeeType -> {
                val newEmployeeItem = (newItem as ServiceEmployeesDto.EmployeeType)
                oldItem.employeeParticipationDto.employee_id == newEmployeeItem.employeeParticipationDto.employee_id &&
                        oldItem.employeeParticipationDto.service_id == newEmployeeItem.employeeParticipationDto.service_id &&
                        oldItem.employeeParticipationDto.brigade_group_number == newEmployeeItem.employeeParticipationDto.brigade_group_number &&
                        oldItem.employeeParticipationDto.participation_percentage == newEmployeeItem.employeeParticipationDto.participation_percentage &&
                        oldItem.employeeParticipationDto.manual == newEmployeeItem.employeeParticipationDto.manual
            }
            is ServiceEmployeesDto.ServiceType -> {
                val newServiceItem = (newItem as ServiceEmployeesDto.ServiceType)
                oldItem.washService.id == newServiceItem.washService.id &&
                        oldItem.washService.name == newServiceItem.washService.name &&
                        oldItem.brigadePercent == newServiceItem.brigadePercent &&
                        oldItem.brigadeNumber == newServiceItem.brigadeNumber
            }
        }
    }
}
