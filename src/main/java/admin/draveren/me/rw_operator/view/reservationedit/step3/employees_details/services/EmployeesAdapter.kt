/*
 * Feeds a RecyclerView a flat list in which service rows and employee participation rows are
 * interleaved. The list is replaced only through setServiceEmployee, which diffs the new rows
 * against the current content. Each row's kind picks both its view type and its holder class. The
 * two employee callbacks given to the constructor are passed on to every employee holder.
 */
package admin.draveren.me.rw_operator.view.reservationedit.step3.employees_details.services

import admin.draveren.me.rw_operator.data.dto.EmployeeParticipationDto
import admin.draveren.me.rw_operator.data.dto.ServiceEmployeesDto
import admin.draveren.me.rw_operator.utils.logD

import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

class EmployeesAdapter(
    private val clearManualChangeListener: (EmployeeParticipationDto) -> Unit,
    private val percentChangeListener: (EmployeeParticipationDto, percent: Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The two values only need to differ from each other. onCreateViewHolder maps them back to
     * holder classes and throws for any other value.
     */
    companion object {
        private const val TYPE_SERVICE = 12
        private const val TYPE_EMPLOYEE = 15
    }

    private val list: MutableList<ServiceEmployeesDto> = mutableListOf()

    override fun getItemViewType(position: Int): Int {
        val item = list[position]
        return when (item) {
            is ServiceEmployeesDto.EmployeeType -> TYPE_EMPLOYEE
            is ServiceEmployeesDto.ServiceType -> TYPE_SERVICE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_SERVICE -> WashServiceViewHolder(parent)
            TYPE_EMPLOYEE -> EmployeeParticipationViewHolder(parent)
            else -> throw IllegalArgumentException("unsupported type: $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Reads the row by adapterPosition rather than the position argument. The casts below hold
        // because getItemViewType and onCreateViewHolder tie each row kind to one holder class.
        val item = list[holder.adapterPosition]
        when (item) {
            is ServiceEmployeesDto.ServiceType -> {
                val holder = holder as WashServiceViewHolder
                holder.bindView(item)
            }
            is ServiceEmployeesDto.EmployeeType -> {
                val holder = holder as EmployeeParticipationViewHolder
                holder.bindView(
                    item.employeeParticipationDto,
                    clearManualChangeListener,
                    percentChangeListener
                )
            }
        }

    }

    override fun getItemCount(): Int = list.size

    fun setServiceEmployee(newList: List<ServiceEmployeesDto>) {
        logD(this, "update list serviceEmployee")
        // The diff must be calculated while list still holds the old rows, because the callback
        // reads list directly; clearing it first would diff against an empty list. With move
        // detection off, a row that changed position shows up as a removal plus an insertion.
        val callback = EmployeeDiffCallback(newList, list)
        val diffResult: DiffUtil.DiffResult = DiffUtil.calculateDiff(callback, false)
        list.clear()
        list.addAll(newList)
        diffResult.dispatchUpdatesTo(this)
    }

}
