/*
 * Shows the Fc entries of a cash shift statistics result in a RecyclerView, one row per entry,
 * with its name and four amounts. setFcs replaces the adapter's own list and redraws every row,
 * and each bind fills the row's text views from a single entry.
 */
package admin.draveren.me.rw_operator.view.main.statistics.cashshift

import admin.draveren.me.rw_operator.R
import admin.draveren.me.rw_operator.data.dto.StatisticsByCashShiftDto

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

class FcsAdapter : RecyclerView.Adapter<FcsAdapter.FcViewHolder>() {

    /**
     * The adapter owns this list. setFcs copies the caller's items into it, so later changes to
     * the caller's list are not seen until setFcs is called again.
     */
    private val fcs: MutableList<StatisticsByCashShiftDto.Fc> = mutableListOf()
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): FcViewHolder {
        return FcViewHolder(viewGroup)
    }

    override fun getItemCount(): Int {
        return fcs.size
    }

    override fun onBindViewHolder(viewHolder: FcViewHolder, position: Int) {
        viewHolder.bind(fcs[position])
    }

    fun setFcs(fcs: List<StatisticsByCashShiftDto.Fc>) {
        this.fcs.clear()
        this.fcs.addAll(fcs)
        // Redraws all rows because the contents were replaced wholesale and no per-item change is
        // tracked.
        notifyDataSetChanged()
    }

    /**
     * Inflates item_shift_fcs with attachToRoot set to false, because RecyclerView attaches the
     * row view itself.
     */
    inner class FcViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(
            R.layout.item_shift_fcs, parent, false)) {

        fun bind(fc: StatisticsByCashShiftDto.Fc) {
            itemView.findViewById<TextView>(R.id.textViewShiftName).text = fc.name
            // The "%.2f" format uses the default locale and always shows two decimals. For
            // example, 1234.5 becomes "1234.50", with a comma as the separator in some locales.
            itemView.findViewById<TextView>(R.id.textViewAmountShift).text = "%.2f".format(fc.amount_on_start)
            itemView.findViewById<TextView>(R.id.textViewComingCash).text = "%.2f".format(fc.income)
            itemView.findViewById<TextView>(R.id.textViewWithdrawalCash).text = "%.2f".format(fc.outcome)
            itemView.findViewById<TextView>(R.id.textViewTotalCash).text = "%.2f".format(fc.amount_on_end)
        }
    }
}
