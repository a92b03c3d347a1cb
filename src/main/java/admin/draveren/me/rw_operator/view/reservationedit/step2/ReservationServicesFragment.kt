/*
 * Runs the services step of reservation editing: it lists the chosen wash services, shows their
 * calculated totals, and passes user actions to the presenter. The client and price lists stored
 * by getInstance are read back in initInjects to build the subcomponent that injects this
 * fragment. The presenter then drives the screen through the contract callbacks, such as
 * setServicesContent, showEmptyServicesContent and setServicesCalculated. Swipes, clicks, dialog
 * results and results from the activities it starts all go back to the presenter. The next step is
 * added through fragmentAddManager.
 */
package admin.draveren.me.rw_operator.view.reservationedit.step2

import admin.draveren.me.rw_operator.R
import admin.draveren.me.rw_operator.data.dto.ClientDto
import admin.draveren.me.rw_operator.data.dto.PriceListDto
import admin.draveren.me.rw_operator.data.dto.WashServiceDto
import admin.draveren.me.rw_operator.di.providers.ReservationServicesProvider
import admin.draveren.me.rw_operator.view.base.BaseMvpFragment
import admin.draveren.me.rw_operator.view.base.SwipeToDeleteCallback
import admin.draveren.me.rw_operator.view.reservationedit.FragmentAddManager
import admin.draveren.me.rw_operator.view.reservationedit.services.ServicesActivity
import admin.draveren.me.rw_operator.view.reservationedit.serviceshistory.ServicesHistoryActivity
import admin.draveren.me.rw_operator.view.reservationedit.step3.ReservationEmployeesFragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import kotlinx.android.synthetic.main.fragment_registration_2.view.*

import javax.inject.Inject

class ReservationServicesFragment : BaseMvpFragment<ReservationServicesContract.View, ReservationServicesContract.Presenter>(), ReservationServicesContract.View {

    companion object {
        private val TAG = ReservationServicesFragment::class.java.simpleName

        /**
         * The class simple name is prefixed to each key so the two argument keys stay distinct
         * from any other keys placed in the same Bundle.
         */
        private val KEY_EXTRA_CLIENT = TAG + "-KEY_EXTRA_CLIENT"
        private val KEY_EXTRA_PRICE_LISTS = TAG + "-KEY_EXTRA_PRICE_LISTS"

        /**
         * Both values are stored as Serializable under the keys that initInjects reads back, so
         * the fragment must be created here; otherwise initInjects fails on the non-null assertion
         * or the cast.
         */
        fun getInstance(client: ClientDto, priceLists: ArrayList<PriceListDto>) : ReservationServicesFragment {
            val fragment = ReservationServicesFragment()
            val args = Bundle()
            args.putSerializable(KEY_EXTRA_CLIENT, client)
            args.putSerializable(KEY_EXTRA_PRICE_LISTS, priceLists)
            fragment.arguments = args
            return fragment
        }
    }

    @Inject lateinit var fragmentAddManager: FragmentAddManager

    /**
     * Created once per fragment instance, so the same adapter is reattached in initRecyclerView
     * whenever the view is recreated; each row uses the light preview layout.
     */
    private val servicesPreviewAdapter = ServicesPreviewAdapter(R.layout.item_wash_service_preview_light)

    override fun initInjects() {
        val client = arguments!!.getSerializable(KEY_EXTRA_CLIENT) as ClientDto
        // This is an unchecked cast: the stored list is trusted to hold PriceListDto items, as
        // getInstance put them.
        val priceLists = arguments!!.getSerializable(KEY_EXTRA_PRICE_LISTS) as ArrayList<PriceListDto>
        // The subcomponent built from the client and price lists fills the @Inject fields,
        // including fragmentAddManager; clearInjects releases it through
        // ReservationServicesProvider.clear().
        ReservationServicesProvider.getReservationServicesSubcomponent(client, priceLists).inject(this)
    }

    override fun clearInjects() {
        ReservationServicesProvider.clear()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_registration_2, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initViews reads flags from the presenter, so the presenter must already be available
        // when the view is created.
        initViews()
        initRecyclerView()
        initListeners()
    }

    private fun initViews() {
        // Each info banner is shown only while the presenter says it should be; later it is
        // collapsed by hideViewByHeight rather than toggled here.
        view!!.findViewById<LinearLayout>(R.id.containerInfoOfDeleteServices).visibility =
                if (presenter.isShowInfoDeleteServices()) View.VISIBLE else View.GONE

        view!!.findViewById<LinearLayout>(R.id.containerInfoOfChangeServices).visibility =
                if (presenter.isShowInfoChangeServices()) View.VISIBLE else View.GONE
    }

    private fun initRecyclerView() {
        view!!.recyclerViewServices.layoutManager = LinearLayoutManager(requireContext())
        view!!.recyclerViewServices.addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))

        val swipeHandler = object : SwipeToDeleteCallback(requireContext()) {
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                // The swiped item is only reported to the presenter; the row leaves the adapter
                // only when the presenter calls removeService.
                presenter.onItemRemove(servicesPreviewAdapter.getItem(viewHolder.adapterPosition))
            }
        }
        val itemTouchHelper = ItemTouchHelper(swipeHandler)
        itemTouchHelper.attachToRecyclerView(view!!.recyclerViewServices)
        // The list changes size as services are added, swiped away or cleared, so a fixed size is
        // not declared.
        view!!.recyclerViewServices.setHasFixedSize(false)

        view!!.recyclerViewServices.adapter = servicesPreviewAdapter
    }

    private fun initListeners() {
        // Clearing is destructive, so it asks for confirmation first; only the positive button
        // reaches the presenter, and the negative button just closes the dialog.
        view!!.buttonClear.setOnClickListener{
            val builder = AlertDialog.Builder(context)
            builder.setTitle(getString(R.string.client_confirmation_clear_title))
            builder.setMessage(getString(R.string.clear_form_service))
            builder.setPositiveButton(getString(R.string.client_confirmation_clear_positive)) { dialog, which ->
                presenter.onClearServicesClick()
                dialog.dismiss()
            }

            builder.setNegativeButton(getString(R.string.client_confirmation_clear_negative)) { dialog, which ->

            }
            val alertDialog = builder.create()
            alertDialog.show()
        }

        view!!.buttonAddServices.setOnClickListener { presenter.onAddServicesClick() }
        // Both add buttons lead to the same presenter action that opens the services screen.
        view!!.buttonAdd.setOnClickListener { presenter.onAddServicesClick() }

        view!!.contentHistory.setOnClickListener { presenter.onHistoryClick() }

        servicesPreviewAdapter.onClickListener = { presenter.onServiceEditClick(it) }

        view!!.buttonBack.setOnClickListener { presenter.onBackClick() }
        // The comment is read at click time, so whatever is typed in the field at that moment goes
        // to the next step.
        view!!.buttonSave.setOnClickListener { presenter.onNextClick(view!!.textViewComment.text.toString()) }

        view!!.buttonOfDeleteServices.setOnClickListener {
            // Disabling the button stops repeated taps from asking the presenter to hide a banner
            // whose collapse animation may already be running.
            it.isEnabled = false
            presenter.onHideInfoDeleteServicesPressed()
        }

        view!!.buttonOfChangeServices.setOnClickListener {
            it.isEnabled = false
            presenter.onHideInfoChangeServicesPressed()
        }
    }

    override fun hideInfoDeleteServices() {
        val view = view!!.findViewById<LinearLayout>(R.id.containerInfoOfDeleteServices)
        hideViewByHeight(view)
    }

    override fun hideInfoChangeServices() {
        val view = view!!.findViewById<LinearLayout>(R.id.containerInfoOfChangeServices)
        hideViewByHeight(view)
    }

    /**
     * Collapses a view over 500 ms by animating its layout height from the current measured height
     * down to 0 and requesting a layout on each frame. For example, a 120 px banner shrinks to 0
     * px, and only then is it set to GONE so it takes no space afterwards.
     */
    private fun hideViewByHeight(view: View) {
        val anim =
            ValueAnimator.ofInt(view.height,  0)
        anim.duration = 500

        anim.addUpdateListener { valueAnimator ->
            val value = valueAnimator.animatedValue as Int
            view.layoutParams.height = value
            view.requestLayout()
        }

        anim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                super.onAnimationEnd(animation)
                view.visibility = View.GONE
            }
        })
        anim.start()
    }

    override fun setEditableServices(editable: Boolean) {
        // The clear button and the add button are shown or hidden together, depending on whether
        // the services may be edited.
        view!!.buttonClear.visibility = if (editable) View.VISIBLE else View.GONE
        view!!.buttonAdd.visibility = if (!editable) View.GONE else View.VISIBLE
    }

    override fun setEnabledNextButton(enabled: Boolean) {
        view!!.buttonSave.isEnabled = enabled
    }

    override fun showEmptyServicesContent(hasHistory: Boolean) {
        view!!.contentServices.visibility = View.GONE
        view!!.contentEmptyServices.visibility = View.VISIBLE
        view!!.contentHistory.visibility = if (hasHistory) View.VISIBLE else View.GONE
    }

    /**
     * The whole list is replaced and every row is redrawn, and the empty-state content is swapped
     * out for the list.
     */
    override fun setServicesContent(services: List<WashServiceDto>) {
        view!!.contentEmptyServices.visibility = View.GONE
        view!!.contentServices.visibility = View.VISIBLE
        servicesPreviewAdapter.setServices(services)
        servicesPreviewAdapter.notifyDataSetChanged()
    }

    override fun showServicesPriceProgress() {
        view!!.progressBarServiceCalculate.visibility = View.VISIBLE
    }

    /**
     * Money values are formatted through the rub string resource and the time through minutes; the
     * totals block becomes visible and the progress indicator shown by showServicesPriceProgress
     * is hidden.
     */
    override fun setServicesCalculated(servicesCount: Int,
                                       servicesPrice: Double,
                                       discount: Double,
                                       servicesPriceToPay: Double,
                                       timeToFinish: Int) {
        view!!.textViewCountServicesLabel.text = getString(R.string.registration_services_label, servicesCount)
        view!!.textViewPriceServices.text = getString(R.string.rub, servicesPrice)
        view!!.textViewDiscount.text = getString(R.string.rub, discount)
        view!!.textViewToPay.text = getString(R.string.rub, servicesPriceToPay)
        view!!.textViewTimeToFinish.text = getString(R.string.minutes, timeToFinish)
        view!!.contentServicesCalculated.visibility = View.VISIBLE
        view!!.progressBarServiceCalculate.visibility = View.GONE
    }

    override fun showErrorServicesCalculated() {
        // Only the progress indicator is hidden, so any totals shown earlier stay on screen
        // unchanged.
        view!!.progressBarServiceCalculate.visibility = View.GONE
    }

    override fun showServiceEditWindow(washService: WashServiceDto) {
        // The dialog edits the given service and hands the edited result back to the presenter
        // through the callback.
        EditServiceDialog(requireContext(), washService, { presenter.onServiceUpdated(it) }).show()
    }

    override fun openServicesScreen(client: ClientDto, services: ArrayList<WashServiceDto>, requestCode: Int) {
        // The presenter picks the request code; the result comes back through onActivityResult.
        startActivityForResult(ServicesActivity.getIntent(requireContext(), client, services), requestCode)
    }

    override fun removeService(serviceToDelete: WashServiceDto) {
        servicesPreviewAdapter.removeItem(serviceToDelete)
    }

    override fun openHistoryScreen(client: ClientDto, requestCode: Int) {
        startActivityForResult(ServicesHistoryActivity.getIntent(requireContext(), client), requestCode)
    }

    override fun openNextScreen(services: ArrayList<WashServiceDto>, comment: String?) {
        // The selected services and the comment are passed to the employees step, which is added
        // through the injected manager.
        fragmentAddManager.addFragment(ReservationEmployeesFragment.getInstance(services, comment), true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every activity result is forwarded as it is, so the presenter decides what to do based
        // on the request code it chose.
        presenter.onResult(requestCode, resultCode, data)
    }

    override fun onBack() {
        // Going back is delegated to the host activity's own back handling.
        requireActivity().onBackPressed()
    }
}
