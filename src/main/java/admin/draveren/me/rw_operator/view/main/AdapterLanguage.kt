/*
 * Feeds a fixed array of strings to a spinner, with one layout for the closed selection and
 * another for the open list. Each row's text is read back from the array by position, so both
 * layouts need a TextView root.
 */
package admin.draveren.me.rw_operator.view.main

import admin.draveren.me.rw_operator.R

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

class AdapterLanguage(
    context: Context,
    private val languageList: Array<String>
) : ArrayAdapter<String>(context, R.layout.item_spinner, languageList) {

    init {
        setDropDownViewResource(R.layout.item_spinner_dropdown)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent) as TextView
        view.text = getItem(position)
        return view
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getDropDownView(position, convertView, parent) as TextView
        view.text = getItem(position)
        return view
    }


    override fun getItem(position: Int): String = languageList[position]

    /**
     * Item ids are just positions; for example, the third entry has id 2.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getCount(): Int = languageList.size
}
