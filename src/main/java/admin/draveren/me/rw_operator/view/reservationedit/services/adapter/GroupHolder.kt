/*
 * Draws one service category header in the expandable list: its name, a badge with how many of its
 * services are selected, and an arrow that shows whether it is expanded. The count is not stored
 * here. It is fetched from the adapter listener each time the badge is drawn. bind must run before
 * onSelectedServicesUpdated, because the update redraws from the category that bind saved.
 */
package admin.draveren.me.rw_operator.view.reservationedit.services.adapter

import admin.draveren.me.rw_operator.R
import admin.draveren.me.rw_operator.data.dto.ServiceCategoryDto
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder

class GroupHolder(
    parent: ViewGroup,
    private val adapterListener: AdapterServiceListener,
) : GroupViewHolder(
    LayoutInflater.from(parent.context).inflate(
        R.layout.item_wash_service_group,
        parent,
        false
    )
), SelectedServicesListener {

    /**
     * Set by bind and reused when the adapter reports a selection change.
     */
    private lateinit var serviceGroup: ServiceCategoryDto

    override fun onSelectedServicesUpdated() {
        displaySelectedItems(serviceGroup)
    }

    fun bind(serviceGroup: ServiceCategoryDto) {
        this.serviceGroup = serviceGroup
        itemView.findViewById<TextView>(R.id.textViewName).text = serviceGroup.category ?: "..."
        displaySelectedItems(serviceGroup)
    }


    private fun displaySelectedItems(serviceCategory: ServiceCategoryDto) {
        val count = adapterListener.getGroupSelectedCount(serviceCategory)
        // The badge is hidden at zero: a count of 0 gives GONE, while a count of 3 shows "3".
        itemView.findViewById<TextView>(R.id.textViewGroupCount).visibility =
            if (count > 0) View.VISIBLE else View.GONE
        itemView.findViewById<TextView>(R.id.textViewGroupCount).text = count.toString()
    }

    override fun expand() {
        super.expand()
        // The arrow is set after super.expand, so it shows the new state.
        itemView.findViewById<AppCompatImageView>(R.id.imageViewArrow).setImageResource(
            R.drawable.ic_arrow_up
        )
    }

    override fun collapse() {
        super.collapse()
        itemView.findViewById<AppCompatImageView>(R.id.imageViewArrow).setImageResource(
            R.drawable.ic_arrow_down
        )
    }

}
