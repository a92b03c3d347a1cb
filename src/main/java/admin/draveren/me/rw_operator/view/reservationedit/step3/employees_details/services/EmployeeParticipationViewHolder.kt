/*
 * Shows one employee's participation row. The row has the employee's name, a clear-manual button
 * that appears only when manual is true, and an editable percentage field. Edits to that field are
 * reported through a text watcher the holder keeps across binds.
 */
package admin.draveren.me.rw_operator.view.reservationedit.step3.employees_details.services

import admin.draveren.me.rw_operator.R
import admin.draveren.me.rw_operator.data.dto.EmployeeParticipationDto

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.RecyclerView

class EmployeeParticipationViewHolder(
    parent: ViewGroup
) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context)
        .inflate(R.layout.item_employee_details_percent, parent, false)
) {
    /**
     * Created on the first bind and reused after that. Each later bind only repoints it at the new
     * participation, so edits report the row currently shown.
     */
    private var textWatcher: ParticipationTextWatcher? = null

    fun bindView(
        participation: EmployeeParticipationDto,
        clearManualChangeListener: (EmployeeParticipationDto) -> Unit,
        percentChangeListener: (EmployeeParticipationDto, percent: Int) -> Unit
    ) {
        itemView.findViewById<TextView>(R.id.textViewNameDetails).text =
            participation.employee_name.toString()

        itemView.findViewById<ImageButton>(R.id.buttonClearManual).apply {
            visibility = if (participation.manual) View.VISIBLE else View.GONE
        }
        // The listener is replaced on every bind, so a click passes the participation bound most
        // recently.
        itemView.findViewById<ImageButton>(R.id.buttonClearManual).setOnClickListener {
            clearManualChangeListener(participation)
        }

        textWatcher?.apply {
            this.participation = participation
        } ?: run {
            textWatcher = ParticipationTextWatcher(
                participation,
                participationChangeListener = percentChangeListener
            )
        }

        // The watcher is detached before setText so that filling in the stored percentage does not
        // fire percentChangeListener as if the user had typed it. It is reattached right after. On
        // the first bind it is not yet attached, so the removal has nothing to remove.
        textWatcher?.let {
            itemView.findViewById<AppCompatEditText>(R.id.editParticipationPercent)
                .removeTextChangedListener(it)
        }
        itemView.findViewById<AppCompatEditText>(R.id.editParticipationPercent)
            .setText(participation.participation_percentage.toInt().toString())
        itemView.findViewById<AppCompatEditText>(R.id.editParticipationPercent)
            .addTextChangedListener(textWatcher)

    }

}
