/*
 * A phone input that inflates its own layout. It reads the number back as digits only, so "+7
 * (900) 000-00-01" gives "79000000001". isNotValid accepts strings with 10 or 11 digits.
 */
package admin.draveren.me.rw_operator.view.widgets

import admin.draveren.me.rw_operator.R
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.LinearLayout

/**
 * Phone input; phone holds only the typed digits, which the server matches.
 */
class PhoneNumberView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val editText: EditText

    init {
        LayoutInflater.from(context).inflate(R.layout.view_phone_number, this)
        editText = findViewById(R.id.numberPhoneEditText)
    }

    /**
     * The property getter and getPhone() would have the same JVM signature, so the getter is
     * renamed phoneDigits.
     */
    @get:JvmName("phoneDigits")
    val phone: String
        get() = getPhone()

    fun getPhone(): String = editText.text.filter { it.isDigit() }.toString()

    fun setText(text: String?) {
        editText.setText(text)
    }

    /**
     * Counts only the digits of the argument, so "+7 900 000-00-01" has 11 digits and is valid.
     */
    fun isNotValid(phone: String): Boolean = phone.count { it.isDigit() } !in 10..11

    fun showError(message: String) {
        editText.error = message
    }
}
