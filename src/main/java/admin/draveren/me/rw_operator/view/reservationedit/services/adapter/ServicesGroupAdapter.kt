/*
 * Drives a two-level expandable list of service categories and their services, and owns the list
 * of checked services that rows read and change. Service rows report edits through
 * ServiceEditableListener. Each edit updates checkedServices, then notifies the group headers
 * registered at creation and the optional outside listener, so badges and totals redraw.
 * immutableItems holds the full data set, while the groups on screen may be a reduced copy built
 * by filter. Selection is matched with contains and indexOf, so it relies on the equality that
 * WashServiceDto defines.
 */
package admin.draveren.me.rw_operator.view.reservationedit.services.adapter

import admin.draveren.me.rw_operator.data.dto.ServiceCategoryDto
import admin.draveren.me.rw_operator.data.dto.WashServiceDto
import android.view.ViewGroup
import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup

class ServicesGroupAdapter(
    items: List<ServiceCategoryDto>,
    checkedServices: List<WashServiceDto>
) : ExpandableRecyclerViewAdapter<GroupHolder, ServicesHolder>(
    items
), AdapterServiceListener, ServiceEditableListener {

    /**
     * Unfiltered source for filter and for group counts. setData replaces it, and filter leaves it
     * untouched.
     */
    var immutableItems = items.toList()

    // Checked services present in the groups, replaced by the passed instance with the same id
    @Suppress("UNCHECKED_CAST")
    val checkedServices: ArrayList<WashServiceDto> = ArrayList(
        immutableItems.flatMap { category ->
            category.services.filter { checkedServices.contains(it) }
        }.map { dto ->
            checkedServices.firstOrNull { it.id == dto.id }
        } as List<WashServiceDto>
    )
    /**
     * Optional outside listener, told after every add, remove, count change and clear.
     */
    var selectedServicesListener: SelectedServicesListener? = null
    /**
     * Holds every group holder created. Nothing removes them, so recycled holders are notified
     * too.
     */
    private val groupsListeners = mutableListOf<SelectedServicesListener>()

    override fun getGroupSelectedCount(serviceCategory: ServiceCategoryDto): Int {
        // Looks up the category by name in the unfiltered data, so a filtered group still counts
        // selected services that the query hides. A name that is not found gives 0.
        val services = immutableItems.find {
            it.category == serviceCategory.category
        }?.services ?: return 0
        return services.count { checkedServices.contains(it) }
    }

    override val totalSelectedCount
        get() = checkedServices.size

    override fun contains(service: WashServiceDto): Boolean = checkedServices.contains(service)

    override fun onServiceAdd(service: WashServiceDto) {
        checkedServices.add(service)
        groupsListeners.forEach { it.onSelectedServicesUpdated() }
        selectedServicesListener?.onSelectedServicesUpdated()
    }

    override fun onServiceRemove(service: WashServiceDto) {
        checkedServices.remove(service)
        groupsListeners.forEach { it.onSelectedServicesUpdated() }
        selectedServicesListener?.onSelectedServicesUpdated()
    }

    override fun onServiceCountChanged(service: WashServiceDto) {
        // Swaps the stored equal entry for the passed instance. Group badges are not told, because
        // the number of selected services does not change.
        checkedServices[checkedServices.indexOf(service)] = service
        selectedServicesListener?.onSelectedServicesUpdated()
    }

    override fun onCreateGroupViewHolder(parent: ViewGroup, viewType: Int): GroupHolder =
        GroupHolder(parent, this).also(groupsListeners::add)

    override fun onCreateChildViewHolder(parent: ViewGroup, viewType: Int): ServicesHolder =
        ServicesHolder(parent, this)

    override fun onBindGroupViewHolder(
        holder: GroupHolder,
        flatPosition: Int,
        group: ExpandableGroup<*>
    ) {
        holder.bind(group as ServiceCategoryDto)
    }

    override fun onBindChildViewHolder(
        holder: ServicesHolder,
        flatPosition: Int,
        group: ExpandableGroup<*>,
        childIndex: Int
    ) {
        val itemInGroup = group.items[childIndex] as WashServiceDto
        // Binds the checked copy when one equals the group item, so the row shows the count kept
        // in checkedServices.
        holder.bindView(
            if (checkedServices.contains(itemInGroup)) {
                checkedServices[checkedServices.indexOf(itemInGroup)]
            } else {
                itemInGroup
            }
        )
    }

    fun filter(query: String?) {
        // Keeps categories with at least one name containing the query, ignoring case, and
        // rebuilds each with only the matching services. A null query keeps everything.
        expandableList.groups = immutableItems.filter { category ->
            category.services.any {
                it.name.containsOrNull(
                    query, true
                )
            }
        }.map { category ->
            ServiceCategoryDto(
                category.category,
                category.services.filter { it.name.containsOrNull(query, true) }
            )
        }
        notifyDataSetChanged()
    }

    fun setData(list: List<ServiceCategoryDto>) {
        // Replaces both the shown groups and the unfiltered source, which drops any active filter.
        // checkedServices is kept.
        expandableList.groups = list
        immutableItems = list
        notifyDataSetChanged()
    }

    /**
     * The counts are reset here, since rows off screen are not unchecked by the rebind. Rebinding
     * all rows also refreshes the group badges to zero.
     */
    fun clear() {
        checkedServices.forEach { it.count = 0 }
        checkedServices.clear()
        selectedServicesListener?.onSelectedServicesUpdated()
        notifyDataSetChanged()
    }

}
