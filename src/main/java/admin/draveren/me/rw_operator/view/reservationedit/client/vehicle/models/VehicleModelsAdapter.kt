/*
 * Backs the models list, with one row per `VehicleModelDto` showing its name, and reports a tapped
 * row through an optional callback. `setModels` swaps the whole contents and redraws, and each
 * bind hooks the row's click to the callback with that row's model.
 */
package admin.draveren.me.rw_operator.view.reservationedit.client.vehicle.models

import admin.draveren.me.rw_operator.R
import admin.draveren.me.rw_operator.data.dto.VehicleModelDto

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import kotlinx.android.synthetic.main.item_vehicle_model.view.*

class VehicleModelsAdapter : RecyclerView.Adapter<VehicleModelsAdapter.BrandHolder>() {

    // `setModels` copies the elements in, so later changes to the caller's list do not reach the
    // adapter.
    private val models: MutableList<VehicleModelDto> = mutableListOf()

    // Null means taps are ignored. It is read at click time, so setting it after rows are bound
    // still works.
    var vehicleBrandOnClickListener: ((VehicleModelDto) -> Unit)? = null

    override fun getItemCount(): Int = models.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VehicleModelsAdapter.BrandHolder {
        return BrandHolder(parent)
    }

    override fun onBindViewHolder(holder: VehicleModelsAdapter.BrandHolder, position: Int) {
        holder.bindView(models[position])
    }

    fun setModels(models: List<VehicleModelDto>) {
        this.models.clear()
        this.models.addAll(models)
        // There is no diffing, so every row is rebound.
        notifyDataSetChanged()
    }

    inner class BrandHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_vehicle_model, parent, false)
    ) {

        fun bindView(vehicleBrand: VehicleModelDto) {
            itemView.textViewVehicleModel.text = vehicleBrand.modelName
            // The click listener is set again on each bind, so a recycled row reports the model it
            // currently shows.
            itemView.setOnClickListener { vehicleBrandOnClickListener?.invoke(vehicleBrand) }
        }
    }

}
