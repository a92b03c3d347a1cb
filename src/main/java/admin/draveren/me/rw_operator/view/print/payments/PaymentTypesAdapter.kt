/*
 * Shows an editable list of payments, where each row lets the user pick a destination and type an
 * amount, and hands the whole list to onPaymentsListener after each edit or removal. The adapter
 * owns the payments list. Each holder keeps the payment it shows and its change callback, so one
 * text watcher, set up once per view, sends typed amounts to whichever payment is bound. Rows
 * change their PaymentTypeDto in place, then report it back to the adapter.
 */
package admin.draveren.me.rw_operator.view.print.payments

import admin.draveren.me.rw_operator.R
import admin.draveren.me.rw_operator.data.dto.PaymentDestinationDto
import admin.draveren.me.rw_operator.data.dto.PaymentTypeDto
import admin.draveren.me.rw_operator.utils.addTextWatcher
import admin.draveren.me.rw_operator.view.widgets.PaymentDestinationView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.synthetic.main.item_payment_type.view.*

class PaymentTypesAdapter: RecyclerView.Adapter<PaymentTypesAdapter.PaymentTypeHolder>() {

    // Backing list shared with the bind callbacks; the rows change its objects in place.
    val payments = mutableListOf<PaymentTypeDto>()
    var paymentDestinations = listOf<PaymentDestinationDto>()
    // Receives the adapter's own mutable list after each amount change, destination change or
    // removal.
    var onPaymentsListener: ((items: MutableList<PaymentTypeDto>)->Unit)? = null

    // A null paymentTypes leaves the list empty; no notify call is made here.
    fun setData(paymentDestinations: List<PaymentDestinationDto>, paymentTypes: List<PaymentTypeDto>?) {
        payments.clear()
        payments.addAll(paymentTypes ?: emptyList())
        this.paymentDestinations = paymentDestinations
    }

    fun addNewItem(amount: Double) {
        // first() throws when paymentDestinations is empty, so setData needs at least one
        // destination before this call.
        val defaultPaymentDestination = paymentDestinations.first()
        // Takes the destination id, confirmation id and label from the first destination, with no
        // id of its own.
        val paymentType = PaymentTypeDto(null, defaultPaymentDestination.destination_id, amount, defaultPaymentDestination.payment_confirmation_id, null, true, true, defaultPaymentDestination.label)
        this.payments.add(paymentType)
        // The new row is last, so its position is the new size minus one.
        notifyItemInserted(itemCount - 1)
    }

    override fun getItemCount(): Int = payments.size

    override fun onCreateViewHolder(viewGroup: ViewGroup, position: Int) = PaymentTypeHolder(viewGroup)

    // Change callback: change puts the item back at the index indexOf finds, then the listener
    // gets the full list.
    override fun onBindViewHolder(holder: PaymentTypeHolder, position: Int) = holder.bind(payments[position], paymentDestinations, {
        payments.change(it)
        onPaymentsListener?.invoke(payments)
    }, {
        val removedIndex = payments.indexOf(it)
        // the item may already be gone, e.g. on a repeated click during the removal animation
        if (removedIndex == -1) return@bind
        payments.removeAt(removedIndex)
        notifyItemRemoved(removedIndex)
        onPaymentsListener?.invoke(payments)
    })

    inner class PaymentTypeHolder(parent: ViewGroup): RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_payment_type, parent, false)) {

        private var boundPayment: PaymentTypeDto? = null
        private var boundChangeListener: ((payment: PaymentTypeDto)->Unit)? = null

        // Set up once per view; it writes into whichever payment is bound when the text changes.
        init {
            itemView.editTextAmount.apply {
                addTextWatcher {
                    // boundPayment is null while bind sets the text, so that text is not written
                    // into any payment.
                    val payment = boundPayment ?: return@addTextWatcher
                    // For example "12.5" gives 12.5, while an empty text throws, shows the error
                    // and keeps the old amount.
                    val amount = try {
                        it.toString().toDouble()
                    } catch (ex: NumberFormatException) {
                        ex.printStackTrace()
                        itemView.editTextAmount.error = itemView.context.getString(R.string.error_invalid_amount)
                        return@addTextWatcher
                    }
                    payment.amount = amount
                    boundChangeListener?.invoke(payment)
                }
            }
        }

        fun bind(paymentType: PaymentTypeDto, paymentDestinations: List<PaymentDestinationDto>, onPaymentChangeListener: ((payment: PaymentTypeDto)->Unit), onPaymentRemoveListener: ((payment: PaymentTypeDto)->Unit)) {
            // This is -1 when no destination matches the payment's destination id.
            val selectedIndex = paymentDestinations.indexOfFirst { paymentType.payment_destination_id == it.destination_id }
            itemView.paymentDestinationsView.setData(paymentDestinations, selectedIndex)
            // Clearing first stops the watcher from writing the new text into the payment a
            // recycled view showed before.
            boundPayment = null
            itemView.editTextAmount.setText(paymentType.amount.toString())
            boundPayment = paymentType
            boundChangeListener = onPaymentChangeListener

            // Sets the destination id on the shown object itself, then reports that object.
            itemView.paymentDestinationsView.onDestinationsListener = {
                paymentType.payment_destination_id = it.destination_id
                onPaymentChangeListener(paymentType)
            }

            itemView.imageButtonRemove.setOnClickListener { onPaymentRemoveListener(paymentType) }
            // The remove button shows only for deletable payments, and editable turns both the
            // amount field and the destination picker on or off.
            itemView.imageButtonRemove.visibility = if(paymentType.deletable) View.VISIBLE else View.GONE
            itemView.editTextAmount.isEnabled = paymentType.editable
            itemView.paymentDestinationsView.isEnabled = paymentType.editable
        }

    }

}
