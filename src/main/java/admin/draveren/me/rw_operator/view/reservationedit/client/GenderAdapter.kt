/*
 * Supplies a spinner with one row per SexDto constant, in declaration order, and shows each
 * constant's ru text in both the closed view and the drop-down list. The count, the items and the
 * labels are all read from SexDto.values(), so position n always maps to the n-th constant.
 */
package admin.draveren.me.rw_operator.view.reservationedit.client

import admin.draveren.me.rw_operator.R
import admin.draveren.me.rw_operator.data.dto.SexDto
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

class GenderAdapter(context: Context) : ArrayAdapter<SexDto>(context, R.layout.item_spinner, SexDto.values()) {
    init {
        this.setDropDownViewResource(R.layout.item_spinner_dropdown)
    }

    override fun getCount(): Int {
        return SexDto.values().size
    }

    override fun getItem(position: Int): SexDto {
        return SexDto.values()[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // The base class inflates the row and fills it with the item's toString(). The cast needs
        // the layout's root to be a TextView, and the ru text then replaces the default text.
        val view = super.getView(position, convertView, parent) as TextView
        view.text = SexDto.values()[position].ru
        return view
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getDropDownView(position, convertView, parent) as TextView
        view.text = SexDto.values()[position].ru
        return view
    }
}
