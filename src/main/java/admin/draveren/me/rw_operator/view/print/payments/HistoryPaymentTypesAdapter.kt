/*
 * Lists payment types in a RecyclerView, one row per PaymentTypeDto showing its title and amount.
 * setData refills the backing list, and onBindViewHolder reads that list by position.
 */
package admin.draveren.me.rw_operator.view.print.payments

import admin.draveren.me.rw_operator.R
import admin.draveren.me.rw_operator.data.dto.PaymentTypeDto

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import kotlinx.android.synthetic.main.item_history_payment_type.view.*

class HistoryPaymentTypesAdapter : RecyclerView.Adapter<HistoryPaymentTypesAdapter.PaymentTypeHolder>() {

    // Entries are copied in, so later changes to the caller's list do not alter what is shown.
    private val payments = mutableListOf<PaymentTypeDto>()

    // A null list clears the adapter. No notify call is made, so a redraw has to be requested
    // after calling this.
    fun setData(paymentTypes: List<PaymentTypeDto>?) {
        payments.clear()
        payments.addAll(paymentTypes ?: emptyList())
    }

    override fun getItemCount(): Int {
        return payments.size
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, position: Int): PaymentTypeHolder {
        return PaymentTypeHolder(viewGroup)
    }

    override fun onBindViewHolder(holder: PaymentTypeHolder, position: Int) {
        holder.bind(payments[position])
    }

    // Inflates with attachToRoot false, because RecyclerView attaches the row itself.
    inner class PaymentTypeHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_history_payment_type, parent, false)
    ) {

        fun bind(paymentType: PaymentTypeDto) {
            itemView.textViewPaymentType.text = paymentType.title
            // The amount is shown through toString, with no formatting.
            itemView.textViewAmount.text = paymentType.amount.toString()
        }
    }
}
