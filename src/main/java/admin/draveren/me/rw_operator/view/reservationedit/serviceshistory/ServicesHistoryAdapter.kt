/*
 * Shows past service sets as collapsible cards. setItems replaces the whole list and redraws it.
 * Each ViewHolder turns its entry's attached services into WashServiceDto objects, fills the
 * summary texts and a nested preview list, then sets the card open or closed. Tapping the header
 * toggles the card. The copy button sends that card's converted services to
 * onServicesSelectedListener, which must be set for copying to have any effect.
 */
package admin.draveren.me.rw_operator.view.reservationedit.serviceshistory

import admin.draveren.me.rw_operator.R
import admin.draveren.me.rw_operator.data.dto.ServicesHistoryDto
import admin.draveren.me.rw_operator.data.dto.WashServiceDto
import admin.draveren.me.rw_operator.utils.getSimpleDateFormat
import admin.draveren.me.rw_operator.utils.parseToDisplayFormat
import admin.draveren.me.rw_operator.view.reservationedit.step2.ServicesPreviewAdapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import kotlinx.android.synthetic.main.item_history_service.view.*

class ServicesHistoryAdapter : RecyclerView.Adapter<ServicesHistoryAdapter.ViewHolder>() {

    // Receives the services of the card whose copy button was tapped; while null, copy taps do
    // nothing.
    var onServicesSelectedListener: ((List<WashServiceDto>) -> Unit)? = null

    private val items = mutableListOf<ServicesHistoryDto>()

    // Replaces the list instead of merging it, and notifyDataSetChanged rebinds every row, so the
    // new list's first entry becomes the expanded one.
    fun setItems(list: List<ServicesHistoryDto>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(viewGroup)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        // Only the item at position 0 is bound expanded. The others are bound collapsed.
        val item = items[position]
        viewHolder.bind(item, position == 0)
    }

    inner class ViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_history_service, parent, false)
    ) {

        /**
         * Each holder owns its nested adapter and refills it through setServices on every bind, so
         * no new adapter is created per bind.
         */
        private val servicePreviewAdapter = ServicesPreviewAdapter(R.layout.item_wash_service_preview)

        /**
         * Lets the header click know which way to toggle; bind always resets it through
         * openContent or closeContent.
         */
        var isOpenedContent: Boolean = false

        fun bind(serviceHistory: ServicesHistoryDto, openContent: Boolean) {
            // Fields the history entry lacks are passed as null and two zeros; the rest are copied
            // one by one.
            val services = serviceHistory.attached_services.map { attachedServiceDto ->
                WashServiceDto(
                    attachedServiceDto.service_id,
                    attachedServiceDto.name,
                    null,
                    attachedServiceDto.price,
                    attachedServiceDto.count,
                    attachedServiceDto.duration,
                    attachedServiceDto.discount,
                    0,
                    0
                )
            }
            val count = serviceHistory.attached_services.size
            // Sums price times count, so services at 100 x 2 and 50 x 1 give 250; the discount and
            // to-pay lines use the entry's own totals instead.
            val priceServices = serviceHistory.attached_services.sumByDouble { it.price * it.count }
            val discount = serviceHistory.discounted_price
            val cost = serviceHistory.price
            servicePreviewAdapter.setServices(services)

            itemView.textViewTitle.text = itemView.context.getString(R.string.services_history_title_, serviceHistory.attached_services.size, serviceHistory.price)
            // A null time_start makes this null, so the date view shows nothing.
            itemView.textViewTimeStart.text = serviceHistory.time_start?.parseToDisplayFormat(getSimpleDateFormat("dd.MM.yyyy"))
            itemView.textViewCountServicesLabel.text = itemView.context.getString(R.string.registration_services_label, count)
            itemView.textViewPriceServices.text = itemView.context.getString(R.string.rub, priceServices)
            itemView.textViewDiscount.text = itemView.context.getString(R.string.rub, discount)
            itemView.textViewToPay.text = itemView.context.getString(R.string.rub, cost)

            itemView.recyclerViewServices.layoutManager = LinearLayoutManager(itemView.context)
            itemView.recyclerViewServices.adapter = servicePreviewAdapter

            // Listeners are reassigned on each bind, so a recycled holder acts on the newest data;
            // the copy listener captures this bind's services list.
            itemView.topNavigationBar.setOnClickListener {
                if (isOpenedContent) {
                    closeContent()
                } else {
                    openContent()
                }
            }

            itemView.buttonCopy.setOnClickListener {
                onServicesSelectedListener?.invoke(services)
            }
            // Runs after the listeners are set, so a recycled holder never keeps the previous
            // row's open state.
            if (openContent) {
                openContent()
            } else {
                closeContent()
            }
        }

        fun openContent() {
            isOpenedContent = true
            itemView.containerContent.visibility = View.VISIBLE
            itemView.imageViewNavigationIcon.setImageResource(R.drawable.ic_arrow_up)
        }

        fun closeContent() {
            isOpenedContent = false
            // GONE also frees the content's layout space, so the card shrinks to its header.
            itemView.containerContent.visibility = View.GONE
            itemView.imageViewNavigationIcon.setImageResource(R.drawable.ic_arrow_down)
        }

    }

}
