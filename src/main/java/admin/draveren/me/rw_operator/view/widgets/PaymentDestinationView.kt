/*
 * A spinner for choosing one payment destination from a list. setData wraps the list in a private
 * ArrayAdapter that labels every row with the destination's label, attaches a selection listener
 * and selects the requested position. Each selection the spinner reports is forwarded to
 * onDestinationsListener. Enabling or disabling this view carries over to the spinner.
 */
package admin.draveren.me.rw_operator.view.widgets

import admin.draveren.me.rw_operator.R
import admin.draveren.me.rw_operator.data.dto.PaymentDestinationDto
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.Spinner
import android.widget.TextView

class PaymentDestinationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Null means selections are ignored; it is read when a selection happens, so it can be
     * assigned or replaced after setData.
     */
    var onDestinationsListener: ((PaymentDestinationDto) -> Unit)? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_payment_desctination, this)
    }

    fun setData(paymentDestinations: List<PaymentDestinationDto>, positionSelected: Int = 0) {
        paymentDestinations.let {
            val adapter = AdapterDestinations(context, it)
            findViewById<Spinner>(R.id.spinnerPaymentDestination).adapter = adapter
            findViewById<Spinner>(R.id.spinnerPaymentDestination).onItemSelectedListener = object :
                AdapterView.OnItemSelectedListener {

                override fun onNothingSelected(parent: AdapterView<*>?) {}

                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // getItem indexes the list passed to setData, so the spinner position maps
                    // straight to that destination.
                    adapter.getItem(position).let {
                        onDestinationsListener?.invoke(it)
                    }
                }
            }
            // positionSelected indexes paymentDestinations; the default 0 picks the first
            // destination.
            findViewById<Spinner>(R.id.spinnerPaymentDestination).setSelection(positionSelected)
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // A child Spinner does not follow its parent's enabled state by itself, so without this a
        // disabled view would still open its dropdown.
        findViewById<Spinner>(R.id.spinnerPaymentDestination).isEnabled = enabled
    }

    /**
     * Collapsed rows use item_spinner and dropdown rows use item_spinner_dropdown; both must have
     * a TextView root, because getView and getDropDownView cast the base view to TextView before
     * setting the label.
     */
    private class AdapterDestinations(
        context: Context,
        private val destinations: List<PaymentDestinationDto>
    ) : ArrayAdapter<PaymentDestinationDto>(
        context,
        R.layout.item_spinner,
        destinations
    ) {

        init {
            setDropDownViewResource(R.layout.item_spinner_dropdown)
        }

        override fun getCount(): Int = destinations.size

        /**
         * Ids are plain positions, so they are not stable if the list changes.
         */
        override fun getItemId(position: Int): Long = position.toLong()

        override fun getItem(position: Int): PaymentDestinationDto = destinations[position]

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val item = getItem(position)
            val view: TextView = super.getView(position, convertView, parent) as TextView
            view.text = item.label
            return view
        }

        override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
            val item = getItem(position)
            val view: TextView = super.getDropDownView(position, convertView, parent) as TextView
            view.text = item.label
            return view
        }
    }
}
