/*
 * Fills a registration label and an hours/minutes readout, hiding each unit whose value is zero or
 * less. For example, 0 hours and 45 minutes shows only the minutes.
 */
package admin.draveren.me.rw_operator.view.main.operative_panel

import android.view.View
import android.widget.TextView

import androidx.annotation.StringRes

fun setRegistrationLabelAndTime(textViewLabel: TextView, textViewLabelHours: TextView, textViewLabelMinutes: TextView,
                                textViewHours: TextView, textViewMinutes: TextView, @StringRes labelRes: Int, hours: Long, minutes: Long) {
    textViewLabel.setText(labelRes)
    textViewHours.text = hours.toString()
    textViewMinutes.text = minutes.toString()
    // If both values are zero or less, the whole readout disappears and only the label remains.
    textViewHours.visibility = if (hours > 0) View.VISIBLE else View.GONE
    textViewLabelHours.visibility = if (hours > 0) View.VISIBLE else View.GONE
    textViewMinutes.visibility = if (minutes > 0) View.VISIBLE else View.GONE
    textViewLabelMinutes.visibility = if (minutes > 0) View.VISIBLE else View.GONE
}
