/*
 * Shows history reservations in a RecyclerView and can add a loading footer row after the last
 * one. The footer exists only while isLoadingState is true: getItemCount adds one row,
 * getItemViewType marks position historyList.size as LOADING, and onBindViewHolder skips it.
 * Reservations come in through setReservations, which replaces the list, or addReservations, which
 * appends a page. Both diff against the current list and dispatch item-level changes. Row taps go
 * to onItemClickListener.
 */
package admin.draveren.me.rw_operator.view.main.history.tab

import admin.draveren.me.rw_operator.R
import admin.draveren.me.rw_operator.data.dto.HistoryReservationDto
import admin.draveren.me.rw_operator.utils.formattedPrice
import admin.draveren.me.rw_operator.utils.getDisplayDateTimeFormat

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import kotlinx.android.synthetic.main.item_service_lane_history.view.*

class HistoryAdapter : RecyclerView.Adapter<HistoryAdapter.BaseViewHolder>() {
    // Backing data, changed only by the two diffing methods so that each change is reported to the
    // RecyclerView.
    private val historyList = mutableListOf<HistoryReservationDto>()

    // The setter reports an insert or a removal at historyList.size. For these to match, the list
    // size must be the same when the flag is turned off as when it was turned on. For example,
    // with 20 items the footer is inserted and later removed at position 20.
    var isLoadingState = false
        set(value) {
            field = value

            if (value) {
                notifyItemInserted(historyList.size)
            } else {
                notifyItemRemoved(historyList.size)
            }
        }

    var onItemClickListener: ((HistoryReservationDto) -> Unit)? = null

    private val dateFormat = getDisplayDateTimeFormat()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return if (viewType == ViewType.NORMAL.ordinal) {
            HistoryViewHolder(parent)
        } else {
            LoadingViewHolder(parent)
        }
    }

    override fun getItemCount(): Int {
        return if (isLoadingState) {
            historyList.size + 1
        } else {
            historyList.size
        }
    }

    // Example: with 20 reservations and the footer on, position 20 is LOADING and positions 0 to
    // 19 are NORMAL. With the footer off, position 20 is not part of the list.
    override fun getItemViewType(position: Int): Int {

        return if (position == historyList.size) {
            if (isLoadingState) {
                ViewType.LOADING.ordinal
            } else {
                ViewType.NORMAL.ordinal
            }
        } else {
            ViewType.NORMAL.ordinal
        }
    }

    // The footer has no reservation, so any position at or past the list size is left unbound.
    override fun onBindViewHolder(viewHolder: BaseViewHolder, position: Int) {
        if (position < historyList.size) {
            viewHolder.bindView(historyList[position])
        }
    }



    fun addReservations(newElements: List<HistoryReservationDto>) {
        // The diff is computed before historyList changes, because the callback gets historyList
        // itself and the addAll below alters it. The other list is a new concatenation of the
        // current and the new elements. Move detection is off.
        val diffUtilCallback = ReservationDiffCallback(historyList + newElements, historyList)
        val diffResult = DiffUtil.calculateDiff(diffUtilCallback, false)

        historyList.addAll(newElements)
        diffResult.dispatchUpdatesTo(this)
    }

    // Replaces the whole list. DiffUtil turns the difference into inserts, removals and changes
    // rather than a full refresh.
    fun setReservations(newList: List<HistoryReservationDto>) {
        val diffUtilCallback = ReservationDiffCallback(newList, historyList)
        val diffResult = DiffUtil.calculateDiff(diffUtilCallback, false)

        historyList.clear()
        historyList.addAll(newList)
        diffResult.dispatchUpdatesTo(this)
    }

    private inner class HistoryViewHolder(parent: ViewGroup) : BaseViewHolder(
        LayoutInflater
            .from(parent.context)
            .inflate(R.layout.item_service_lane_history, parent, false)
    ) {
        override fun bindView(reservation: HistoryReservationDto) {
            with(itemView) {
                // The listener is read when the row is tapped, so a listener set after binding
                // still gets clicks.
                setOnClickListener { onItemClickListener?.invoke(reservation) }

                // Rows whose shouldPrintCheck is false hide the check status entirely.
                val isCanceled = !reservation.shouldPrintCheck

                textViewCheckStatus.visibility = if (isCanceled) {
                    View.GONE
                } else {
                    View.VISIBLE
                }

                textViewCheckStatus.setText(
                    if (isCanceled) {
                        R.string.reservation_check_printed
                    } else {
                        R.string.reservation_check_not_printed
                    }
                )

                textViewCheckStatus.setTextColor(ContextCompat.getColor(context, if (isCanceled) {
                    R.color.colorCompleted
                } else {
                    R.color.colorNotCompleted
                }))

                setIsPaid(textViewPaymentStatus, reservation.fullyPaid)
                textViewTimes.text = dateFormat.format(reservation.timeStart)
                textViewPostName.text = reservation.serviceLocation.name
                // carTag may be null; the field then gets null text.
                textViewCarNumber.text = reservation.carTag?.toUpperCase()
                textViewCarModel.text = reservation.carModel
                textViewClientPhoneAndName.text = reservation.ownerName
                textViewPrice.text = reservation.roundedPrice.formattedPrice()
            }
        }

        /**
         * Sets the paid or not-paid label together with the matching completed or not-completed
         * colour.
         */
        fun setIsPaid(textViewPaymentStatus: TextView, isPaid: Boolean) {
            textViewPaymentStatus.setText(
                if (isPaid) {
                    R.string.operation_busy_paid
                } else {
                    R.string.operation_busy_not_paid
                }
            )

            textViewPaymentStatus.setTextColor(ContextCompat.getColor(textViewPaymentStatus.context, if (isPaid) {
                R.color.colorCompleted
            } else {
                R.color.colorNotCompleted
            }))
        }
    }

    private inner class LoadingViewHolder(parent: ViewGroup) : BaseViewHolder(
        LayoutInflater
            .from(parent.context)
            .inflate(R.layout.item_history_loading, parent, false)
    ) {
        /**
         * The footer shows only its inflated layout and binds no data.
         */
        override fun bindView(reservation: HistoryReservationDto) {}
    }

    abstract class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        abstract fun bindView(reservation: HistoryReservationDto)
    }

    // Ordinals serve as the view type ints, so reordering the constants changes those values.
    enum class ViewType {
            NORMAL,
            LOADING
    }
}
