/*
 * Shows vehicle brand names in a RecyclerView and reports a tapped brand through a callback.
 * setBrands replaces the adapter's own copy of the list and redraws every row. Each holder binds
 * one name and a click listener that reads vehicleBrandOnClickListener only when tapped, so a
 * listener assigned after binding still receives clicks.
 */
package admin.draveren.me.rw_operator.view.reservationedit.client.vehicle.brands

import admin.draveren.me.rw_operator.R
import admin.draveren.me.rw_operator.data.dto.VehicleBrandDto

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import kotlinx.android.synthetic.main.item_vehicle_brand.view.*

class VehicleBrandAdapter : RecyclerView.Adapter<VehicleBrandAdapter.BrandHolder>() {

    // While null, row taps do nothing.
    var vehicleBrandOnClickListener: ((VehicleBrandDto) -> Unit)? = null

    private val brands = mutableListOf<VehicleBrandDto>()

    override fun getItemCount() = brands.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BrandHolder = BrandHolder(parent)

    override fun onBindViewHolder(holder: BrandHolder, position: Int) = holder.bindView(brands[position])

    fun setBrands(list: List<VehicleBrandDto>) {
        // Elements are copied into the adapter's own list, so later changes to the passed list
        // have no effect until setBrands is called again.
        brands.clear()
        brands.addAll(list)
        notifyDataSetChanged()
    }

    // Inner so that bound rows can reach the adapter's click listener.
    inner class BrandHolder(parent: ViewGroup) :
            RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_vehicle_brand, parent, false)) {

        fun bindView(vehicleBrand: VehicleBrandDto) {
            itemView.textViewVehicleBrand.text = vehicleBrand.brandName
            itemView.setOnClickListener { vehicleBrandOnClickListener?.invoke(vehicleBrand) }
        }
    }
}
