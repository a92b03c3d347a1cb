/*
 * Builds one ServicesFragment tab per service group, titled with the group's name. It also lets
 * the screen collect checked services and run filter or clear on every tab. The fragments list
 * matches the pages by position. instantiateItem puts into that list the fragment actually shown,
 * so later calls reach the live page. Because getItemPosition returns POSITION_NONE, setData makes
 * the pager discard every page and show the rebuilt fragments.
 */
package admin.draveren.me.rw_operator.view.reservationedit.services

import admin.draveren.me.rw_operator.data.dto.ServiceGroupDto
import admin.draveren.me.rw_operator.data.dto.WashServiceDto
import admin.draveren.me.rw_operator.view.reservationedit.services.adapter.SelectedServicesListener

import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter

class ServicesPagerAdapter(
    fragmentManager: FragmentManager,
    private var servicesGroups: List<ServiceGroupDto>,
    private var checkedServices: ArrayList<WashServiceDto>,
    private val selectedServicesListener: SelectedServicesListener
) : FragmentStatePagerAdapter(fragmentManager) {

    /**
     * The fragments are built from the current groups, and every page shares the same
     * checkedServices list.
     */
    private var fragments = buildFragments()

    /**
     * Each group's categories are copied into a new ArrayList for that fragment's arguments
     * bundle.
     */
    private fun buildFragments() = servicesGroups
        .map {
            ServicesFragment.getInstance(ArrayList(it.categories), checkedServices, selectedServicesListener)
        }.toMutableList()

    /**
     * A page the system restored after a recreation is shown in place of the one built here, so it
     * gets the listener and is the one asked for its checked services.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any =
        (super.instantiateItem(container, position) as ServicesFragment).also {
            it.selectedServicesListener = selectedServicesListener
            // This works because fragments is built from servicesGroups and therefore has one
            // entry per page position.
            fragments[position] = it
        }

    override fun getItem(position: Int): Fragment {
        // Returns the fragment built in advance for this position, not a new one.
        return fragments[position]
    }

    override fun getItemPosition(`object`: Any): Int {
        // After notifyDataSetChanged, the pager treats every existing page as gone, so the
        // fragments built by setData replace the old ones.
        return PagerAdapter.POSITION_NONE
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return servicesGroups[position].name
    }

    override fun getCount(): Int {
        return servicesGroups.size
    }

    fun setData(servicesGroups: List<ServiceGroupDto>, checkedWashServices: ArrayList<WashServiceDto>) {
        this.servicesGroups = servicesGroups
        // The new list is assigned before buildFragments runs, so the rebuilt fragments receive
        // it.
        checkedServices = checkedWashServices
        fragments = buildFragments()
        notifyDataSetChanged()
    }

    fun getCheckedServices(): List<WashServiceDto> {
        // Results are concatenated page by page. Pages whose view was never created add nothing.
        val checkedServices = mutableListOf<WashServiceDto>()
        fragments.forEach {
            checkedServices.addAll(it.getCheckedServices())
        }
        return checkedServices
    }

    fun filter(query: String) {
        fragments.forEach {
            it.filter(query)
        }
    }

    /**
     * Pages that have no adapter yet ignore the call.
     */
    fun clear() {
        fragments.forEach {
            it.clear()
        }
    }

}
