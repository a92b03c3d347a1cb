/*
 * Shows one page of service categories. It reads the categories and the already checked services
 * from its arguments bundle and feeds both to a ServicesGroupAdapter inside a RecyclerView. The
 * adapter's selection-change callback is forwarded to the owner's listener. getCheckedServices,
 * filter and clear delegate to that adapter. Before onViewCreated has run there is no adapter, so
 * these calls do nothing or return an empty list.
 */
package admin.draveren.me.rw_operator.view.reservationedit.services

import admin.draveren.me.rw_operator.R
import admin.draveren.me.rw_operator.data.dto.ServiceCategoryDto
import admin.draveren.me.rw_operator.data.dto.WashServiceDto
import admin.draveren.me.rw_operator.view.base.BaseFragment
import admin.draveren.me.rw_operator.view.reservationedit.services.adapter.SelectedServicesListener
import admin.draveren.me.rw_operator.view.reservationedit.services.adapter.ServicesGroupAdapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import kotlinx.android.synthetic.main.fragment_services.view.*

class ServicesFragment : BaseFragment() {

    companion object {
        private val TAG: String = ServicesFragment::class.java.simpleName
        /**
         * The keys carry the class's simple name as a prefix.
         */
        private val KEY_EXTRA_SERVICE_CATEGORIES = TAG + "-KEY_EXTRA_SERVICE_CATEGORIES"
        private val KEY_EXTRA_CHECKED_SERVICES = TAG + "-KEY_EXTRA_CHECKED_SERVICES"
        fun getInstance(
            serviceCategories: ArrayList<ServiceCategoryDto>,
            checkedServices: ArrayList<WashServiceDto>,
            selectedServicesListener: SelectedServicesListener
        ): ServicesFragment {
            val fragment = ServicesFragment()
            // The listener is kept in a field; only the two lists travel in the arguments bundle. The
            // pager adapter hands it again to a page the system restored.
            fragment.selectedServicesListener = selectedServicesListener
            val args = Bundle()
            args.putSerializable(KEY_EXTRA_SERVICE_CATEGORIES, serviceCategories)
            args.putSerializable(KEY_EXTRA_CHECKED_SERVICES, checkedServices)
            fragment.arguments = args
            return fragment
        }
    }

    // Stays null until onViewCreated creates the adapter.
    private var servicesAdapter: ServicesGroupAdapter? = null
    var selectedServicesListener: SelectedServicesListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_services, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The !! requires the fragment to have been made through getInstance. A fragment without
        // arguments throws here. The cast is unchecked.
        val categories = arguments!!.getSerializable(KEY_EXTRA_SERVICE_CATEGORIES) as ArrayList<ServiceCategoryDto>
        val checkedServices = arguments!!.getSerializable(KEY_EXTRA_CHECKED_SERVICES) as ArrayList<WashServiceDto>
        servicesAdapter = ServicesGroupAdapter(categories, checkedServices)
        requireView().recyclerViewServices.layoutManager = LinearLayoutManager(requireContext())
        requireView().recyclerViewServices.adapter = servicesAdapter
        // The adapter gets a wrapper rather than the field's value. The wrapper reads
        // selectedServicesListener at callback time, so a listener assigned after the view was
        // built still receives the updates.
        servicesAdapter!!.selectedServicesListener = object : SelectedServicesListener {
            override fun onSelectedServicesUpdated() {
                selectedServicesListener?.onSelectedServicesUpdated()
            }
        }
    }

    fun getCheckedServices(): List<WashServiceDto> {
        // Returns an empty list when the view was never created.
        return servicesAdapter?.checkedServices ?: emptyList()
    }

    // A null query is passed on unchanged. Before the view exists, the call has no effect.
    fun filter(query: String?) {
        servicesAdapter?.filter(query)
    }

    fun clear() {
        servicesAdapter?.clear()
    }

}
