/*
 * Drives the list of service lanes, choosing a free or busy row for each lane from its post state
 * and passing row actions to listener properties the caller sets. The listeners must be assigned
 * before rows are created, because each holder takes their values at creation. The adapter also
 * tracks at most one lane whose menu is open. A busy row reports each toggle, and the adapter
 * records that lane and rebinds every row, so only the matching row draws its menu open.
 */
package admin.draveren.me.rw_operator.view.main.operative_panel

import admin.draveren.me.rw_operator.data.dto.PostStateDto
import admin.draveren.me.rw_operator.data.dto.ReservationDto
import admin.draveren.me.rw_operator.data.dto.ServiceLaneDto
import admin.draveren.me.rw_operator.data.dto.ServiceLaneFullDto

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

class PostsAdapter(private val isCashboxDevice: Boolean): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val TYPE_FREE = 34
    private val TYPE_BUSY = 35
    var postClickListener: ((ServiceLaneDto, ReservationDto) -> Unit)? = null
    var editClickListener: ((ServiceLaneDto, ReservationDto) -> Unit)? = null
    var finishClickListener: ((ServiceLaneDto, ReservationDto) -> Unit)? = null
    var clientPhoneClickListener: ((ServiceLaneDto, ReservationDto) -> Unit)? = null
    var createRegistrationClickListener: ((ServiceLaneFullDto) -> Unit)? = null
    var recognizeNumberClickListener: ((ServiceLaneFullDto) -> Unit)? = null
    private val lanes = ArrayList<ServiceLaneFullDto>()
    // lane whose menu is currently open
    private var menuForServiceLane: ServiceLaneDto? = null

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder = when(type) {
        TYPE_FREE -> LaneFreeViewHolder(
            parent,
            createRegistrationClickListener,
            postClickListener,
            recognizeNumberClickListener
        )
        TYPE_BUSY -> LaneBusyViewHolder(parent, isCashboxDevice, postClickListener, editClickListener, finishClickListener,
            { serviceLane, isOpen ->
                menuForServiceLane = if (isOpen) serviceLane else null
                // A full refresh is needed because opening one lane's menu must also close the
                // previously open one, whose row could be anywhere in the list.
                notifyDataSetChanged()
            }, clientPhoneClickListener)
        else -> throw IllegalArgumentException("invalid view type: $type")
    }

    override fun getItemCount(): Int = lanes.size

    /**
     * Only FREE and FREE_RESERVATION get free rows. Every other state goes to the busy holder.
     */
    override fun getItemViewType(position: Int): Int = when(lanes[position].postState) {
        PostStateDto.FREE, PostStateDto.FREE_RESERVATION -> TYPE_FREE
        else -> TYPE_BUSY
    }

    override fun onBindViewHolder(postViewHolder: RecyclerView.ViewHolder, position: Int) {
        val serviceLaneFullDto = lanes[position]

        // The open-menu check uses equals between the stored ServiceLaneDto and this full lane, so
        // it depends on how those types define equality.
        when(postViewHolder) {
            is LaneBusyViewHolder -> postViewHolder.bindView(serviceLaneFullDto, menuForServiceLane == serviceLaneFullDto)
            is LaneFreeViewHolder -> postViewHolder.bindView(serviceLaneFullDto)
        }
    }

    /**
     * The entries are copied into the adapter's own list, so later changes to the argument list do
     * not affect what is shown.
     */
    fun setList(operatingServiceLanes: List<ServiceLaneFullDto>) {
        lanes.clear()
        lanes.addAll(operatingServiceLanes)
        notifyDataSetChanged()
    }

    fun updateItem(item: ServiceLaneFullDto) {
        // indexOf matches by equals. An item with no match is ignored silently, and a match
        // replaces the old entry and refreshes only that row.
        val index = lanes.indexOf(item)
        if (index != -1) {
            lanes[index] = item
            notifyItemChanged(index)
        }
    }
}
