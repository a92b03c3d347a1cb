/*
 * Tells DiffUtil how the history reservation list changed. Rows are the same item when their ids
 * match, and unchanged when they are equal as objects. The constructor takes the new list first
 * and the old list second.
 */
package admin.draveren.me.rw_operator.view.main.history.tab

import admin.draveren.me.rw_operator.data.dto.HistoryReservationDto

import androidx.recyclerview.widget.DiffUtil

class ReservationDiffCallback(
    private val newList: List<HistoryReservationDto>,
    private val oldList: List<HistoryReservationDto>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition].id == newList[newItemPosition].id

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition] == newList[newItemPosition]
}
