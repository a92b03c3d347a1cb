/*
 * Spinner adapter that shows service lanes by name, using one layout for the closed spinner and
 * another for its dropdown rows.
 */
package admin.draveren.me.rw_operator.view.reservationedit.step4

import admin.draveren.me.rw_operator.R
import admin.draveren.me.rw_operator.data.dto.ServiceLaneDto

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

/**
 * A null posts list is replaced by an empty one, so the adapter always has a backing list.
 */
class SpinnerPostsAdapter(context: Context, posts: List<ServiceLaneDto>?) :
    ArrayAdapter<ServiceLaneDto>(
        context,
        R.layout.item_spinner,
        posts ?: emptyList()
    ) {

    init {
        setDropDownViewResource(R.layout.item_spinner_dropdown)
    }


    @SuppressLint("SetTextI18n")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // The cast assumes the root of the spinner layout is a TextView; any other root makes it
        // throw ClassCastException, and the same holds for the dropdown layout below.
        val view = super.getView(position, convertView, parent) as TextView

        val item: ServiceLaneDto? = getItem(position)
        view.text = item?.name

        return view
    }

    @SuppressLint("SetTextI18n")
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getDropDownView(position, convertView, parent) as TextView

        val item: ServiceLaneDto? = getItem(position)
        view.text = item?.name
        return view
    }

}
