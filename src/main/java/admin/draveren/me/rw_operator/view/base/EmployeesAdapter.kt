/*
 * Shows employees in a RecyclerView. setData replaces the whole backing list and redraws every
 * row. Each holder inflates the layout passed to the constructor and fills a name view and a job
 * view from one EmployeeDto.
 */
package admin.draveren.me.rw_operator.view.base

import admin.draveren.me.rw_operator.R
import admin.draveren.me.rw_operator.data.dto.EmployeeDto

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

class EmployeesAdapter(private val itemLayoutRes: Int = R.layout.item_step5_employee)
    : RecyclerView.Adapter<EmployeesAdapter.ServicesHolder>() {

    private val employeeList: MutableList<EmployeeDto> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServicesHolder {
        return ServicesHolder(parent)
    }

    override fun onBindViewHolder(servicesHolder: ServicesHolder, position: Int) {
        servicesHolder.bindView(employeeList[position])
    }

    override fun getItemCount(): Int {
        return employeeList.size
    }

    /**
     * The incoming list's items are copied into the adapter's own list, so later changes to the
     * caller's list object do not change the rows.
     */
    fun setData(list: List<EmployeeDto>) {
        employeeList.clear()
        employeeList.addAll(list)
        notifyDataSetChanged()
    }

    inner class ServicesHolder(parent: ViewGroup)
        : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(itemLayoutRes, parent, false)) {

        fun bindView(employee: EmployeeDto) {
            itemView.findViewById<TextView>(R.id.textViewName).text = employee.name
            // A missing job sets an empty string, so a recycled row never keeps the previous
            // employee's job text.
            itemView.findViewById<TextView>(R.id.textViewJob).text = employee.job?.name ?: ""
        }

    }
}
