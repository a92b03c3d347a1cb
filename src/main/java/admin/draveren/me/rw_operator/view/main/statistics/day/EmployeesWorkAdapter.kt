/*
 * Shows the day's employee statistics as RecyclerView rows, each with name, job and a work-time
 * range. setData replaces the backing list and triggers a rebind, and getItemCount reports that
 * list's size. Each holder inflates item_employee_statistics and formats both ends of the range
 * with one display format created per adapter instance.
 */
package admin.draveren.me.rw_operator.view.main.statistics.day

import admin.draveren.me.rw_operator.R
import admin.draveren.me.rw_operator.data.dto.StatisticsByDayDto
import admin.draveren.me.rw_operator.utils.formatDate
import admin.draveren.me.rw_operator.utils.getDisplayDateTimeFormat

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import kotlinx.android.synthetic.main.item_employee_statistics.view.*

class EmployeesWorkAdapter : RecyclerView.Adapter<EmployeesWorkAdapter.ServicesHolder>() {

    inner class ServicesHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_employee_statistics, parent, false)) {

        fun bindView(employee: StatisticsByDayDto.Employee) {
            itemView.apply {
                textViewName.text = employee.name
                textViewJob.text = employee.job

                // A null fromDate leaves the left side empty, and a null toDate is shown as an
                // open shift, with the statistics_day_still_works string in place of an end time.
                textViewWorkTime.text = String.format("%s - %s",
                    employee.fromDate?.formatDate(displayFormat) ?: "",
                    employee.toDate?.formatDate(displayFormat) ?: context.getString(R.string.statistics_day_still_works))
            }
        }
    }

    private val displayFormat = getDisplayDateTimeFormat()
    private val employeeList = mutableListOf<StatisticsByDayDto.Employee>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServicesHolder {
        return ServicesHolder(parent)
    }

    override fun onBindViewHolder(servicesHolder: ServicesHolder, position: Int) {
        servicesHolder.bindView(employeeList[position])
    }

    override fun getItemCount(): Int {
        return employeeList.size
    }

    // The items are copied into employeeList, so later changes to the caller's list are not seen;
    // notifyDataSetChanged rebinds every row because no diff is computed.
    fun setData(list: List<StatisticsByDayDto.Employee>) {
        employeeList.clear()
        employeeList.addAll(list)
        notifyDataSetChanged()
    }
}
