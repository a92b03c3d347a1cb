/*
 * Lists one group's car types as buttons and tracks a single selected type, exposing the group and
 * that selection through SelectedCategoryReceiver. A click replaces the selection and rebinds
 * every item, so only the chosen button shows as selected; clearSelected resets the selection to
 * null. When the group is not editable, the buttons are disabled and the selection keeps its
 * initial value unless it is cleared.
 */
package admin.draveren.me.rw_operator.view.reservationedit.car_types_groups

import admin.draveren.me.rw_operator.R
import admin.draveren.me.rw_operator.data.dto.CarTypesGroupAvailable

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import kotlinx.android.synthetic.main.item_car_type_category.view.*

internal class CategoriesAdapter(
        private val carTypeGroup: CarTypesGroupAvailable,
        private var selectedCarType: CarTypesGroupAvailable.CarType?,
        private val editable: Boolean) : RecyclerView.Adapter<CategoriesAdapter.CategoryViewHolder>(),
        SelectedCategoryReceiver {

    // Positions here match the adapter positions one to one.
    private val carTypesCategories: List<CarTypesGroupAvailable.CarType>

    init {
        carTypesCategories = carTypeGroup.car_types
    }

    override fun getSelectedGroup() = carTypeGroup

    override fun getSelectedCategory() = selectedCarType

    override fun onCreateViewHolder(viewGroup: ViewGroup, type: Int) =
            CategoryViewHolder(viewGroup)

    override fun getItemCount() = carTypesCategories.size

    override fun onBindViewHolder(viewHolder: CategoryViewHolder, position: Int) {
        val item = carTypesCategories[position]

        // An item shows as selected when it equals selectedCarType under ==.
        viewHolder.bind(item, item == selectedCarType, editable) {
            selectedCarType = it
            // Rebinding all items clears the selected state from the previously chosen button.
            notifyDataSetChanged()
        }
    }

    fun clearSelected() {
        selectedCarType = null
        notifyDataSetChanged()
    }

    internal class CategoryViewHolder(viewGroup: ViewGroup) :
            RecyclerView.ViewHolder(LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.item_car_type_category, viewGroup, false)) {

        fun bind(
                carType: CarTypesGroupAvailable.CarType,
                selected: Boolean,
                editable: Boolean,
                onSelectedListener: (CarTypesGroupAvailable.CarType) -> Unit) =
                
            itemView.apply {
                buttonCategory.text = carType.name
                buttonCategory.isSelected = selected
                buttonCategory.isEnabled = editable
                // The listener is set again on every bind, so a recycled holder always reports the
                // type it currently shows.
                buttonCategory.setOnClickListener { onSelectedListener(carType) }
            }
    }
}
