/*
 * Dialog for editing one wash service's price, count and discount, working on a copy of the
 * service passed in. onCreate fills the views from the copy, sets up the discount presets and the
 * Cancel and Save buttons, and only then installs the text watchers. Each watcher parses its
 * field, corrects out-of-range input by rewriting the text, which runs the same watcher again, and
 * stores valid values into the copy. Save passes the copy to changedListener, and Cancel drops it.
 */
package admin.draveren.me.rw_operator.view.reservationedit.step2

import admin.draveren.me.rw_operator.R
import admin.draveren.me.rw_operator.data.dto.WashServiceDto
import admin.draveren.me.rw_operator.utils.addTextWatcher
import admin.draveren.me.rw_operator.utils.clearError
import admin.draveren.me.rw_operator.view.base.BaseDialog

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import java.util.Locale

class EditServiceDialog(
    context: Context,
    washService: WashServiceDto,
    private val changedListener: (WashServiceDto) -> Unit,
    cancelListener: DialogInterface.OnCancelListener? = null) : BaseDialog(context, R.layout.dialog_wash_service_edit, cancelListener) {

    /**
     * Every field write in this class goes to this copy, never to washService, so a cancelled
     * dialog leaves the caller's object as it was passed.
     */
    private val localWashService = washService.copy()
    private val minDiscount = 0
    private val minCount = 1
    /**
     * Upper limit for the discount field and the presets, taken from the service itself.
     */
    private val maxDiscount = washService.maxDiscountPercentage

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        findViewById<TextView>(R.id.textViewServiceName).text           = localWashService.name
        val priceStr = "%.2f".format(Locale.ROOT, localWashService.price)
        findViewById<TextView>(R.id.textViewServicePrice).text  = priceStr
        findViewById<EditText>(R.id.editTextPrice).setText(priceStr)
        recalculateSum()
        findViewById<EditText>(R.id.editTextCount).setText(localWashService.count.toString())
        val maxDiscount = maxDiscount
        findViewById<EditText>(R.id.editTextDiscount).setText("${localWashService.discount}")
        findViewById<TextView>(R.id.textViewMinDiscount).text   = minDiscount.toString()
        findViewById<TextView>(R.id.textViewMaxDiscount).text   = maxDiscount.toString()
        // A preset stays enabled only when the maximum allows its value.
        findViewById<Button>(R.id.buttonDiscount5).isEnabled = maxDiscount >= 5
        findViewById<Button>(R.id.buttonDiscount10).isEnabled = maxDiscount >= 10
        findViewById<Button>(R.id.buttonDiscount15).isEnabled = maxDiscount >= 15
        findViewById<Button>(R.id.buttonDiscount20).isEnabled = maxDiscount >= 20
        findViewById<Button>(R.id.buttonDiscount25).isEnabled = maxDiscount >= 25
        findViewById<Button>(R.id.buttonCancel).setOnClickListener { dismiss() }
        // changedListener receives the edited copy, and it fires only here, so Cancel returns
        // nothing.
        findViewById<Button>(R.id.buttonSave).setOnClickListener {
            changedListener.invoke(localWashService)
            dismiss()
        }
        // The watchers are added after the fields were filled above, so setting the initial text
        // does not run them.
        initPriceListener()
        initCountListener()
        initDiscountListener()
    }

    private fun initPriceListener() {
        findViewById<EditText>(R.id.editTextPrice)!!.addTextWatcher {
            val price: Double
            try {
                // On a parse error the field shows an error and localWashService.price keeps its
                // last valid value.
                price = it.toString().toDouble()
            } catch (e: NumberFormatException) {
                findViewById<EditText>(R.id.editTextPrice).error = context.getString(R.string.error_invalid_amount)
                return@addTextWatcher
            }
            // A zero or negative price is replaced by the stored price; that setText runs this
            // watcher again with a valid value, which then passes.
            if (price <= 0) {
                findViewById<EditText>(R.id.editTextPrice).setText(localWashService.price.toString())
                return@addTextWatcher
            }
            localWashService.price = price
            recalculateSum()
        }
    }


    //--------------------------------------------------------------------------------------------------
    // -------------------------------- CALCULATION OF SERVICE PARAMS -----------------------------------
    // --------------------------------------------------------------------------------------------------

    private fun initCountListener() {
        findViewById<EditText>(R.id.editTextCount)!!.addTextWatcher {
            val count: Int
            try {
                count = it.toString().toInt()
            } catch (e: NumberFormatException) {
                findViewById<EditText>(R.id.editTextCount).error = context.getString(R.string.error_invalid_count)
                return@addTextWatcher
            }
            // A count below minCount is rewritten to "1", and the watcher's second run stores 1;
            // typing 0 ends with count 1.
            if (count < minCount) {
                findViewById<EditText>(R.id.editTextCount).setText(minCount.toString())
                return@addTextWatcher
            }
            localWashService.count = count
            recalculateSum()
        }
        findViewById<Button>(R.id.buttonMinus).setOnClickListener {
            // The minus button stops at minCount, while the plus button has no upper limit.
            if (localWashService.count == minCount)
                return@setOnClickListener
            // Only the text is changed here; the count watcher picks it up and updates
            // localWashService.count and the total.
            findViewById<EditText>(R.id.editTextCount).setText((localWashService.count - 1).toString())
            findViewById<EditText>(R.id.editTextCount).clearError()
        }
        findViewById<Button>(R.id.buttonPlus).setOnClickListener {
            findViewById<EditText>(R.id.editTextCount).setText((localWashService.count + 1).toString())
            findViewById<EditText>(R.id.editTextCount).clearError()
        }
    }

    private fun initDiscountListener() {
        findViewById<EditText>(R.id.editTextDiscount)!!.addTextWatcher {
            it.commonSuffixWith("%")
            findViewById<EditText>(R.id.editTextDiscount).clearError()
            val discount: Double
            try {
                // The trailing "%" is removed before parsing, so "15%" is read as 15.0.
                discount = it.removeSuffix("%").toString().toDouble()
            } catch (e: NumberFormatException) {
                findViewById<EditText>(R.id.editTextDiscount).error = context.getString(R.string.error_invalid_integer)
                return@addTextWatcher
            }
            // The discount is held to the range minDiscount..maxDiscount by rewriting the text;
            // with a maximum of 20, typing 30 shows "20" and the next run stores 20.
            if (discount < minDiscount) {
                findViewById<EditText>(R.id.editTextDiscount).setText(minDiscount.toString())
                return@addTextWatcher
            }
            if (discount > maxDiscount) {
                findViewById<EditText>(R.id.editTextDiscount).setText(maxDiscount.toString())
                return@addTextWatcher
            }
            // The shown total is price times count only, so a discount change leaves it as it is.
            localWashService.discount = discount
            recalculateSum()
        }
        // Each preset only sets the text, so the discount watcher does the clamping and storing.
        findViewById<Button>(R.id.buttonDiscount5).setOnClickListener {
            findViewById<EditText>(R.id.editTextDiscount).setText("5")
        }
        findViewById<Button>(R.id.buttonDiscount10).setOnClickListener {
            findViewById<EditText>(R.id.editTextDiscount).setText("10")
        }
        findViewById<Button>(R.id.buttonDiscount15).setOnClickListener {
            findViewById<EditText>(R.id.editTextDiscount).setText("15")
        }
        findViewById<Button>(R.id.buttonDiscount20).setOnClickListener {
            findViewById<EditText>(R.id.editTextDiscount).setText("20")
        }
        findViewById<Button>(R.id.buttonDiscount25).setOnClickListener {
            findViewById<EditText>(R.id.editTextDiscount).setText("25")
        }
    }

    /**
     * Plain Double.toString is used here, unlike the "%.2f" price, so 12.5 × 3 shows "37.5".
     */
    private fun recalculateSum() {
        findViewById<TextView>(R.id.textViewServicePriceTotal).text =
            (localWashService.price * localWashService.count).toString()
    }
}
