/*
 * Binds one editable wash-service row. The minus and plus buttons, the checkbox and a row tap all
 * change `count` on the bound DTO itself. Each change is reported to the listener, and `contains`
 * decides whether the box starts checked. The checkbox listener is attached before `isChecked` is
 * set, so a recycled row whose checked state differs runs add or remove for the new DTO. A long
 * press on the row or the checkbox shows the description popup.
 */
package admin.draveren.me.rw_operator.view.reservationedit.services.adapter

import admin.draveren.me.rw_operator.R
import admin.draveren.me.rw_operator.data.dto.WashServiceDto
import admin.draveren.me.rw_operator.utils.getDescriptionPopupWindow
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder
import kotlinx.android.synthetic.main.item_wash_service_editable.view.*

class ServicesHolder(parent: ViewGroup, private val selectedServicesListener: ServiceEditableListener) : ChildViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.item_wash_service_editable, parent, false)) {

    fun bindView(service: WashServiceDto) = with(itemView) {
        itemView.checkboxName.text = service.name
        itemView.textViewJob.text = String.format("%.2f", service.price)

        itemView.buttonMinus.setOnClickListener {
            // Zero is the floor: pressing minus at zero changes nothing and notifies no one.
            if (service.count == 0) return@setOnClickListener

            service.count--
            if (service.count == 0) { // remove from list
                itemView.checkboxName.isChecked = false
                selectedServicesListener.onServiceRemove(service)
            } else {
                selectedServicesListener.onServiceCountChanged(service)
                updateServiceCount(service.count)
            }
        }

        itemView.buttonPlus.setOnClickListener {
            // Plus has no upper bound. From 0 the count becomes 1, and checking the box then adds
            // the service through `onServiceAdd`, keeping that count.
            service.count++
            itemView.checkboxName.isChecked = true
            updateServiceCount(service.count)
            selectedServicesListener.onServiceCountChanged(service)
        }


        itemView.checkboxName.setOnCheckedChangeListener { _, isChecked ->
            if (!isChecked) {
                service.count = 0
                selectedServicesListener.onServiceRemove(service)
            } else if (isChecked && !selectedServicesListener.contains(service)){
                // A count that is already non-zero is kept, so a service raised with plus keeps
                // its number when first added.
                if (service.count == 0) service.count = 1 //set count = 1 for first service selecting
                selectedServicesListener.onServiceAdd(service)
            }
            updateServiceCount(service.count)
        }

        // Tapping the row only toggles the checkbox, so all selection logic stays in the checkbox
        // listener.
        itemView.setOnClickListener {
            itemView.checkboxName.isChecked = !itemView.checkboxName.isChecked
        }

        itemView.checkboxName.isChecked = selectedServicesListener.contains(service)
        // The count text is refreshed here because the checkbox listener runs only when the
        // checked state actually changes.
        updateServiceCount(service.count)

        val longClickListener = View.OnLongClickListener {
            itemView.getDescriptionPopupWindow(service.description)
                .showAsDropDown(itemView)
            // Returning true consumes the long press, so no ordinary click follows it.
            return@OnLongClickListener true
        }

        itemView.checkboxName.setOnLongClickListener(longClickListener)
        itemView.setOnLongClickListener(longClickListener)
    }

    private fun updateServiceCount(count: Int) = with(itemView) {
        textViewCount.text = count.toString()
    }


}
