/*
 * Opens platform date and time picker dialogs preset to the receiver Date and passes the user's
 * choice to a callback. Each function copies the Date into a Calendar, reads the initial fields
 * from it, wraps the callback in a dialog listener and shows the dialog at once. Nothing is kept
 * after the dialog is shown.
 */
package admin.draveren.me.rw_operator.utils

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import java.util.Calendar
import java.util.Date

fun Date.pickDatePopup(
    context: Context,
    minDate: Date? = this,
    maxDate: Date? = null,
    function: (year: Int, month: Int, day: Int) -> Unit,
) {
    val calendar = Calendar.getInstance().apply {
        time = this@pickDatePopup
    }
    // The month passes through exactly as the dialog reports it, so it keeps the dialog's month
    // numbering.
    val listener = DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
        function.invoke(year, month, dayOfMonth)
    }
    val year = calendar.year
    val month = calendar.month
    val day = calendar.dayOfMonth

    DatePickerDialog(
        context,
        listener,
        year,
        month,
        day
    ).apply {
        // Both bounds are set in epoch milliseconds. A null bound leaves that side of the picker
        // open.
        minDate?.let { datePicker.minDate = it.time }
        maxDate?.let { datePicker.maxDate = it.time }
    }.show()
}

/**
 * Same flow as pickDatePopup but without bounds, so any past date, such as a birth date, can be
 * picked.
 */
fun Date.pickBirthdayDatePopup(
    context: Context,
    function: (year: Int, month: Int, day: Int) -> Unit,
) {
    val calendar = Calendar.getInstance().apply {
        time = this@pickBirthdayDatePopup
    }
    val listener = DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
        function.invoke(year, month, dayOfMonth)
    }
    val year = calendar.year
    val month = calendar.month
    val day = calendar.dayOfMonth

    DatePickerDialog(
        context,
        listener,
        year,
        month,
        day
    ).show()
}

fun Date.pickTimePopup(
    context: Context,
    function: (hour: Int, minute: Int) -> Unit,
) {
    val calendar = Calendar.getInstance().apply {
        time = this@pickTimePopup
    }
    // hourOfDay comes from the 24-hour clock, matching the true flag passed to the dialog below.
    val listener = TimePickerDialog.OnTimeSetListener { _, hourOfDay, minute ->
        function.invoke(hourOfDay, minute)
    }
    val hour = calendar.hourOfDay
    val minute = calendar.minutes

    TimePickerDialog(
        context,
        listener,
        hour,
        minute,
        true
    ).show()
}
