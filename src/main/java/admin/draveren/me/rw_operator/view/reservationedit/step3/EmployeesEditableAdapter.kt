/*
 * Lists editable employees with checkboxes and keeps each entry's selected flag in step with its
 * row, reporting the whole list to listener after every change.
 */
package admin.draveren.me.rw_operator.view.reservationedit.step3

import admin.draveren.me.rw_operator.data.dto.EmployeeEditableDto
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class EmployeesEditableAdapter(
    private var isEnabledChange: Boolean = true,
    var listener: ((List<EmployeeEditableDto>) -> Unit)? = null
) : RecyclerView.Adapter<EmployeeViewHolder>() {

    val employeeList: MutableList<EmployeeEditableDto> = mutableListOf()

    override fun getItemCount(): Int = employeeList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmployeeViewHolder {
        return EmployeeViewHolder(parent)
    }

    override fun onBindViewHolder(holder: EmployeeViewHolder, position: Int) {
        val employee = employeeList[position]
        holder.bindView(
            employee, employee.selected, isEnabledChange
        ) { isChecked ->
            employee.selected = isChecked
            employeeList[position] = employee
            listener?.invoke(employeeList)
        }
    }

    fun setData(list: List<EmployeeEditableDto>) {
        employeeList.clear()
        employeeList.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Only stores the flag; rows already on screen keep their old enabled state until they are
     * bound again.
     */
    fun setEnabledChange(enableToChange: Boolean) {
        this.isEnabledChange = enableToChange
    }
}
