/*
 * Renders one service row showing the service name, brigade number and brigade percent as plain
 * text.
 */
package admin.draveren.me.rw_operator.view.reservationedit.step3.employees_details.services

import admin.draveren.me.rw_operator.R
import admin.draveren.me.rw_operator.data.dto.ServiceEmployeesDto

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

class WashServiceViewHolder(
    parent: ViewGroup
) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context)
        .inflate(R.layout.item_wash_service_details, parent, false)
) {
    /**
     * Only sets text and attaches no listeners, so rebinding a recycled holder simply overwrites
     * the three fields.
     */
    fun bindView(serviceType: ServiceEmployeesDto.ServiceType) {
        with(serviceType) {
            itemView.findViewById<TextView>(R.id.textViewTeamPercent).text = brigadePercent.toString()
            itemView.findViewById<TextView>(R.id.textViewWashServiceName).text = washService.name
            itemView.findViewById<TextView>(R.id.textViewTeamNumber).text = brigadeNumber.toString()
        }
    }

}
