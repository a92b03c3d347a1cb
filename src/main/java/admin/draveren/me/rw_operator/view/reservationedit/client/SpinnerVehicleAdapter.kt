/*
 * Lists VehicleDto objects in a spinner and labels each row with the car number followed by the
 * vehicle's label. A null list is replaced by an empty one, so the spinner shows no rows instead
 * of failing. The closed view and the drop-down rows build the same text.
 */
package admin.draveren.me.rw_operator.view.reservationedit.client

import admin.draveren.me.rw_operator.R
import admin.draveren.me.rw_operator.data.dto.VehicleDto
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

class SpinnerVehicleAdapter(context: Context, vehicleLiteList: List<VehicleDto>?) : ArrayAdapter<VehicleDto>(
        context, R.layout.item_spinner, vehicleLiteList ?: listOf()) {

    init {
        this.setDropDownViewResource(R.layout.item_spinner_dropdown)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent) as TextView
        val item = getItem(position)
        val carTag = item?.carNumber ?: ""
        // A missing car number becomes empty, and trim() drops the leading space that is left
        // over. For example, no number and label X gives "X".
        view.text = "$carTag ${item?.label}".trim()
        return view
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getDropDownView(position, convertView, parent) as TextView
        val item = getItem(position)
        val carTag = item?.carNumber ?: ""
        view.text = "$carTag ${item?.label}".trim()
        return view
    }
}
