/*
 * Shows a fixed "new client" row at the top, followed by client search results. Each client row
 * shows the vehicle plate, brand and model and the client's name and phone, and hides any empty
 * field. One list holds a marker string at index 0 and ClientDto items after it. getItemViewType
 * picks the holder type by comparing each item with the marker. Taps are reported through two
 * optional callbacks set by the caller: one receives the tapped client, and the other takes no
 * argument and fires for the new-client row.
 */
package admin.draveren.me.rw_operator.view.reservationedit.search

import admin.draveren.me.rw_operator.R
import admin.draveren.me.rw_operator.data.dto.ClientDto
import admin.draveren.me.rw_operator.utils.isNotNullOrEmpty

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import kotlinx.android.synthetic.main.item_search_result.view.*

class SearchAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val TYPE_CLIENT = 10
    private val TYPE_NEW_CLIENT = -10
    private val ITEM_NEW_CLIENT = "ITEM_NEW_CLIENT"

    // Typed Any so the marker and the clients can share one list. Every element other than the
    // marker must be a ClientDto, or the cast in onBindViewHolder throws.
    private val list = mutableListOf<Any>()

    var clientClickListener: ((client: ClientDto) -> Unit)? = null
    var newClientClickListener: (() -> Unit)? = null

    init {
        // Before any data arrives, the list already holds one row, so the new-client entry is
        // visible before any search.
        list.add(ITEM_NEW_CLIENT)
    }

    override fun getItemViewType(position: Int): Int {
        // The when compares items by equality. Only the marker maps to TYPE_NEW_CLIENT, and every
        // other item is treated as a client.
        return when (list[position]) {
            ITEM_NEW_CLIENT -> TYPE_NEW_CLIENT
            else -> TYPE_CLIENT
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_NEW_CLIENT -> NewClientItemHolder(parent)
            else -> ClientItemHolder(parent)
        }
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // New-client holders have nothing to bind, because their click handler is set once, at
        // creation.
        when (holder) {
            is ClientItemHolder -> holder.bindView(list[position] as ClientDto)
        }
    }

    // For example, three results give four rows: the marker at position 0 and the clients at
    // positions 1 to 3. An empty result still leaves the single marker row.
    fun setData(list: List<ClientDto>) {
        this.list.clear()
        this.list.add(ITEM_NEW_CLIENT)
        this.list.addAll(list)
        // Redraws every row, without per-item change animations.
        notifyDataSetChanged()
    }

    inner class NewClientItemHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_search_new_client, parent, false)
    ) {
        init {
            // The callback is read at click time, so a newClientClickListener assigned after the
            // holder was created still works.
            itemView.setOnClickListener {
                newClientClickListener?.invoke()
            }
        }
    }

    inner class ClientItemHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_search_result, parent, false)
    ) {


        /**
         * Holders are reused, so each field's text and visibility are both set on every bind. This
         * stops a previous client's values from showing. A field is hidden with GONE whenever
         * isNotNullOrEmpty is false.
         */
        fun bindView(client: ClientDto) {
            val carNumber = client.vehicle.carNumber
            itemView.textViewTagCar.text = carNumber
            itemView.textViewTagCar.visibility = if (carNumber.isNotNullOrEmpty()) View.VISIBLE else View.GONE

            val brandName = client.vehicle.vehicleBrand.brandName
            itemView.textViewBrandCar.text = brandName
            itemView.textViewBrandCar.visibility = if (brandName.isNotNullOrEmpty()) View.VISIBLE else View.GONE

            val modelName = client.vehicle.vehicleModel.modelName
            itemView.textViewModelCar.text = modelName
            itemView.textViewModelCar.visibility = if (modelName.isNotNullOrEmpty()) View.VISIBLE else View.GONE

            val name = client.name
            itemView.textViewNameUser.text = name
            itemView.textViewNameUser.visibility = if (name.isNotNullOrEmpty()) View.VISIBLE else View.GONE

            val phone = client.phone
            itemView.textViewPhoneUser.text = phone
            itemView.textViewPhoneUser.visibility = if (phone.isNotNullOrEmpty()) View.VISIBLE else View.GONE

            // The listener is set again on every bind, so a recycled holder reports the client it
            // is showing now.
            itemView.setOnClickListener {
                clientClickListener?.invoke(client)
            }
        }
    }

}
