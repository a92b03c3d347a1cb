/*
 * Lists taxi wash services and keeps a separate `checkedServices` list that the holders read and
 * update through the `ServiceEditableListener` methods. Each add, remove or clear notifies
 * `selectedServicesListener`. `setData` replaces both lists at once. Binding prefers the matching
 * entry from `checkedServices`, so changes to `count` land on the selected object.
 */
package admin.draveren.me.rw_operator.view.reservationedit.services.taxi.adapter

import admin.draveren.me.rw_operator.data.dto.WashServiceDto
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class ServicesTaxiAdapter : RecyclerView.Adapter<ServiceTaxiHolder>(), AdapterServiceListener, ServiceEditableListener {

    var selectedServicesListener : SelectedServicesListener? = null
    private val items = ArrayList<WashServiceDto>()
    /**
     * Matching uses `WashServiceDto` equality, so `contains`, `remove` and `indexOf` depend on how
     * that class compares.
     */
    val checkedServices = arrayListOf<WashServiceDto>()


    override fun contains(service: WashServiceDto): Boolean {
        return checkedServices.contains(service)
    }

    override fun onServiceAdd(service: WashServiceDto) {
        checkedServices.add(service)
        selectedServicesListener?.onSelectedServicesUpdated()
    }

    override fun onServiceRemove(service: WashServiceDto) {
        // `remove` drops only the first equal entry and does nothing if none matches.
        checkedServices.remove(service)
        selectedServicesListener?.onSelectedServicesUpdated()
    }

    /**
     * Counts selected entries, not the sum of their `count` fields.
     */
    override fun getTotalSelectedCount(): Int {
        return checkedServices.size
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServiceTaxiHolder {
        return ServiceTaxiHolder(parent, this)
    }

    override fun onBindViewHolder(holder: ServiceTaxiHolder, position: Int) {
        var dto = items[position]

        // An equal DTO in `checkedServices` replaces the list item, so the holder shows and
        // changes the selected instance. For example, a selected copy with count 2 is bound
        // instead of the list's copy.
        if (checkedServices.contains(dto)) {
            dto = checkedServices[checkedServices.indexOf(dto)]
        }

        holder.bindView(dto)
    }

    fun setData(list: List<WashServiceDto>, checkedWashServices : List<WashServiceDto>) {
        items.clear()
        items.addAll(list)

        // The selection is replaced here without calling `selectedServicesListener`, unlike in
        // `clear()`.
        checkedServices.clear()
        checkedServices.addAll(checkedWashServices)

        notifyDataSetChanged()
    }

    fun clear() {
        // Only the selection is emptied; the listed items stay, and rebinding unchecks every row.
        checkedServices.clear()
        selectedServicesListener?.onSelectedServicesUpdated()
        notifyDataSetChanged()
    }
}
