/*
 * Binds one row of the taxi service list as a plain on/off choice. Toggling the checkbox, directly
 * or by tapping the row, sets the DTO's `count` to 0 or to at least 1. It then tells the listener
 * to remove or add the service. The row's selected state mirrors the checkbox. The listener is
 * attached before `isChecked` is set from `contains`, so a recycled row whose state differs runs
 * add or remove for the new DTO. A long press shows the description popup.
 */
package admin.draveren.me.rw_operator.view.reservationedit.services.taxi.adapter

import admin.draveren.me.rw_operator.R
import admin.draveren.me.rw_operator.data.dto.WashServiceDto
import admin.draveren.me.rw_operator.utils.getDescriptionPopupWindow
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder
import kotlinx.android.synthetic.main.item_wash_service_editable_taxi.view.*

class ServiceTaxiHolder(parent: ViewGroup, private val selectedServicesListener: ServiceEditableListener) : ChildViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.item_wash_service_editable_taxi, parent, false)) {

    fun bindView(service: WashServiceDto) = with(itemView) {
        itemView.checkboxName.text = service.name
        itemView.textViewJob.text = String.format("%.2f", service.price)


        itemView.checkboxName.setOnCheckedChangeListener { _, isChecked ->
            if (!isChecked) {
                service.count = 0
                selectedServicesListener.onServiceRemove(service)
            } else if (isChecked && !selectedServicesListener.contains(service)){
                if (service.count == 0) service.count = 1 //set count = 1 for first service selecting
                selectedServicesListener.onServiceAdd(service)
            }

            // This runs in both branches, so the row's selected state always follows the checkbox.
            itemView.isSelected = isChecked
        }

        // A row tap only flips the checkbox and leaves the selection logic to its listener.
        itemView.setOnClickListener {
            itemView.checkboxName.isChecked = !itemView.checkboxName.isChecked
        }

        itemView.checkboxName.isChecked = selectedServicesListener.contains(service)

        val longClickListener = View.OnLongClickListener {
            itemView.getDescriptionPopupWindow(service.description)
                .showAsDropDown(itemView)
            // Returning true consumes the long press, so no click follows it.
            return@OnLongClickListener true
        }

        itemView.checkboxName.setOnLongClickListener(longClickListener)
        itemView.setOnLongClickListener(longClickListener)

    }
}
