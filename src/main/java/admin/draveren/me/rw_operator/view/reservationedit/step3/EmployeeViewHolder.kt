/*
 * Binds one employee row: the name on a checkbox, the job name beside it (blank when there is no
 * job), and a callback that receives the new checked state whenever the box changes.
 */
package admin.draveren.me.rw_operator.view.reservationedit.step3

import admin.draveren.me.rw_operator.R
import admin.draveren.me.rw_operator.data.dto.EmployeeDto
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class EmployeeViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(
        R.layout.item_employee_editable, parent, false
    )
) {

    fun bindView(
        employeeDto: EmployeeDto, selected: Boolean, enableToChange: Boolean,
        listener: (Boolean) -> Unit
    ) {
        itemView.findViewById<CheckBox>(R.id.checkboxName).text = employeeDto.name
        itemView.findViewById<TextView>(R.id.textViewJob).text = employeeDto.job?.name ?: ""

        // Dropped before isChecked is set, so a recycled row doesn't report this programmatic
        // check to the listener from its previous binding.
        itemView.findViewById<CheckBox>(R.id.checkboxName).setOnCheckedChangeListener(null)

        itemView.isEnabled = enableToChange
        itemView.findViewById<CheckBox>(R.id.checkboxName).isEnabled = enableToChange
        itemView.findViewById<CheckBox>(R.id.checkboxName).isChecked = selected
        itemView.findViewById<CheckBox>(R.id.checkboxName).setOnCheckedChangeListener { _, isChecked ->
            listener(isChecked)
        }
        // Tapping anywhere on the row flips the checkbox, which then reaches the listener through
        // the checked-change handler; a disabled row takes no clicks.
        itemView.setOnClickListener {
            itemView.findViewById<CheckBox>(R.id.checkboxName).run {
                isChecked = !isChecked
            }
        }
    }
}
