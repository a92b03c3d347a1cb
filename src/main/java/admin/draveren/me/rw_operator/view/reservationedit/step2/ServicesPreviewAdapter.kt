/*
 * Shows wash services in a RecyclerView, one inflated row per service with its name, count,
 * discount and price. The adapter owns a mutable copy of the list. setServices refills it and
 * removeItem shrinks it, and each change is followed by the matching notify call so rows stay in
 * step with the data. A tap on a row goes out through onClickListener, and a long press shows the
 * service description in a popup under the row.
 */
package admin.draveren.me.rw_operator.view.reservationedit.step2

import admin.draveren.me.rw_operator.R
import admin.draveren.me.rw_operator.data.dto.WashServiceDto
import admin.draveren.me.rw_operator.utils.getDescriptionPopupWindow
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class ServicesPreviewAdapter(
    private val itemViewLayoutRes: Int = R.layout.item_wash_service_preview,
    services: List<WashServiceDto> = emptyList()
) : RecyclerView.Adapter<ServicesPreviewAdapter.WashServiceHolder>() {

    /**
     * Copied from the constructor argument, so later changes to the caller's list don't reach the
     * adapter; edits made straight on this public list skip the notify calls.
     */
    val services: ArrayList<WashServiceDto> =
        ArrayList(services)

    var onClickListener: ((WashServiceDto) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WashServiceHolder {
        return WashServiceHolder(parent)
    }

    override fun getItemCount(): Int = services.size

    override fun onBindViewHolder(holder: WashServiceHolder, position: Int) {
        holder.bind(services[position])
    }

    /**
     * Refills the same list object, so the public services reference stays valid across calls, and
     * redraws every row.
     */
    fun setServices(services: List<WashServiceDto>) {
        this.services.clear()
        this.services.addAll(services)
        notifyDataSetChanged()
    }

    fun getItem(position: Int): WashServiceDto = services[position]

    fun removeItem(serviceToDelete: WashServiceDto) {
        // Finds the first entry equal to the given one by equals; when nothing matches, the call
        // changes nothing.
        val indexOf = services.indexOf(serviceToDelete)
        if (indexOf != -1) {
            services.removeAt(indexOf)
            notifyItemRemoved(indexOf)
        }
    }

    inner class WashServiceHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(itemViewLayoutRes, parent, false)
    ) {

        fun bind(washService: WashServiceDto) = with(itemView) {
            findViewById<TextView>(R.id.textViewName).text = washService.name
            findViewById<TextView>(R.id.textViewCount).text = washService.count.toString()
            // Gives e.g. "15 %" for a discount of 15, since the doubled percent sign prints a
            // literal one.
            findViewById<TextView>(R.id.textViewDiscountPercentage).text =
                String.format("%s %%", washService.discount.toString())
            findViewById<TextView>(R.id.textViewPrice).text =
                context.getString(R.string.rub, washService.price)
            setOnClickListener {
                onClickListener?.invoke(washService)
            }
            // Returning true consumes the long press, so the tap handler doesn't also run.
            setOnLongClickListener {
                getDescriptionPopupWindow(washService.description).showAsDropDown(itemView)
                true
            }
        }
    }
}
