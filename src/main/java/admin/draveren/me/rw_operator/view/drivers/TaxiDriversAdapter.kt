/*
 * Backs the driver list with its own copy of the rows, replacing the copy and redrawing every row
 * on each setData call. Each row shows name, masked phone digits and organization, plus the error
 * text only when the driver has an error. A row click passes that row's TaxiDto to the listener
 * the activity sets.
 */
package admin.draveren.me.rw_operator.view.drivers

import admin.draveren.me.rw_operator.R
import admin.draveren.me.rw_operator.data.dto.TaxiDto

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import kotlinx.android.synthetic.main.item_taxi_drivers.view.*

class TaxiDriversAdapter : RecyclerView.Adapter<TaxiDriversAdapter.DriversHolder>() {

    // Owned copy, so later changes to the list a caller passed in do not reach the adapter.
    private val driversList = ArrayList<TaxiDto>()
    var taxiDriverClickListener: ((TaxiDto) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DriversHolder
            = DriversHolder(parent)

    override fun onBindViewHolder(driversHolder: DriversHolder, position: Int) {
        driversHolder.bindView(driversList[position])
    }

    override fun getItemCount(): Int = driversList.size

    fun setData(list: List<TaxiDto>) {
        driversList.clear()
        driversList.addAll(list)
        // Redraws every row, because the new list can differ in any position after filtering or
        // sorting.
        notifyDataSetChanged()
    }

    inner class DriversHolder(parent: ViewGroup) :
            RecyclerView.ViewHolder(
                    LayoutInflater
                            .from(parent.context)
                            .inflate(R.layout.item_taxi_drivers, parent, false)) {

        fun bindView(taxiDto: TaxiDto) {
            itemView.apply {
                // Hidden with GONE rather than INVISIBLE so rows without an error take no space
                // for it; recycled rows get reset on every bind.
                textViewInfoBalance.visibility = if (taxiDto.error != null) View.VISIBLE else View.GONE

                textViewInfoBalance.text = taxiDto.error?.ruError
                taxiDriverInvalidBalanceName.text = taxiDto.taxiDriverName
                taxiDriverInvalidBalancePhone.text = context.getString(R.string
                        .dialog_confirm_payments_driver_phone_mask, taxiDto.phoneLast4Digits)
                taxiDriverInvalidBalanceOrganization.text = taxiDto.organizationName

                // The listener is read at click time, so one assigned after binding still receives
                // clicks.
                setOnClickListener { taxiDriverClickListener?.invoke(taxiDto) }
            }
        }
    }
}
