/*
 * Lists wash services in a RecyclerView. Each row shows the name, formatted price and count, and a
 * long press opens a popup with the service's description. setData swaps in a new list and redraws
 * all rows, and each holder inflates item_wash_service and binds one WashServiceDto.
 */
package admin.draveren.me.rw_operator.view.base

import admin.draveren.me.rw_operator.R
import admin.draveren.me.rw_operator.data.dto.WashServiceDto
import admin.draveren.me.rw_operator.utils.getDescriptionPopupWindow

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

class ServicesAdapter
    : RecyclerView.Adapter<ServicesAdapter.ServicesHolder>() {

    private val services: MutableList<WashServiceDto> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServicesHolder {
        return ServicesHolder(parent)
    }

    override fun onBindViewHolder(servicesHolder: ServicesHolder, position: Int) {
        servicesHolder.bindView(services[position])
    }

    override fun getItemCount(): Int {
        return services.size
    }

    fun setData(list: List<WashServiceDto>) {
        services.clear()
        services.addAll(list)
        notifyDataSetChanged()
    }

    inner class ServicesHolder(private val viewGroup: ViewGroup)
        : RecyclerView.ViewHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.item_wash_service, viewGroup, false)) {

        fun bindView(service: WashServiceDto) {
            itemView.findViewById<TextView>(R.id.textViewName).text = service.name
            // The price is formatted to two decimals in the default locale, so 12.5 becomes
            // "12.50", and then placed into the price_pattern resource, shown in the view with id
            // textViewJob.
            itemView.findViewById<TextView>(R.id.textViewJob).text = itemView.context.getString(R.string.price_pattern, String.format("%.2f", service.price))
            itemView.findViewById<TextView>(R.id.textViewCount).text = service.count.toString()
            // The listener is replaced on every bind, so a recycled row always shows the
            // description of the service it currently holds. Returning true consumes the long
            // press.
            itemView.setOnLongClickListener(object : View.OnLongClickListener {

                override fun onLongClick(view: View): Boolean {
                    itemView.getDescriptionPopupWindow(service.description).showAsDropDown(itemView)
                    return true
                }
            })

        }

    }
}
