/*
 * Turns each edit of a percentage field into a callback carrying the parsed whole number and the
 * participation currently assigned to the watcher.
 */
package admin.draveren.me.rw_operator.view.reservationedit.step3.employees_details.services

import admin.draveren.me.rw_operator.data.dto.EmployeeParticipationDto

import android.text.Editable
import android.text.TextWatcher

class ParticipationTextWatcher(
    var participation: EmployeeParticipationDto,
    private val participationChangeListener: (EmployeeParticipationDto, percent: Int) -> Unit
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        try {
            // Text that is not a whole number, such as an empty field or 12.5, throws and is
            // caught, so the listener is skipped for that edit.
            val percent = Integer.parseInt(s.toString().replace(",", "."));
            participationChangeListener(participation, percent)
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        }


    }

    override fun afterTextChanged(s: Editable?) {}
}
