/*
 * Shows the operative panel: a grid of service lanes (posts) with their reservations. User actions
 * from the list, the toolbar and the swipe gesture go to the presenter, which answers by calling
 * this view back to fill the list, show dialogs or open other screens. The presenter comes from
 * the base MVP fragment once the posts subcomponent has injected it. The presenter must call
 * initListAdapter before setPosts or updatePost, because the adapter is lateinit. Screens open
 * with startActivityForResult, and onActivityResult hands every result to presenter.onResult along
 * with its request code, so the presenter can tell the flows apart.
 */
package admin.draveren.me.rw_operator.view.main.operative_panel

import admin.draveren.me.rw_operator.R
import admin.draveren.me.rw_operator.business.interactors.main.OnExpiredShiftClickListener
import admin.draveren.me.rw_operator.data.dto.ClientDto
import admin.draveren.me.rw_operator.data.dto.PhotoDto
import admin.draveren.me.rw_operator.data.dto.ReservationDto
import admin.draveren.me.rw_operator.data.dto.ReservationFullDto
import admin.draveren.me.rw_operator.data.dto.ServiceLaneDto
import admin.draveren.me.rw_operator.data.dto.ServiceLaneFullDto
import admin.draveren.me.rw_operator.data.dto.ServiceLocationDto
import admin.draveren.me.rw_operator.data.dto.TaxiDto
import admin.draveren.me.rw_operator.data.dto.WashServiceDto
import admin.draveren.me.rw_operator.business.interactors.recognize.RecognizeInteractorImpl
import admin.draveren.me.rw_operator.di.ComponentProvider
import admin.draveren.me.rw_operator.utils.IO
import admin.draveren.me.rw_operator.utils.UI
import admin.draveren.me.rw_operator.view.reservationedit.services.taxi.ServicesTaxiActivity
import admin.draveren.me.rw_operator.di.providers.PostProvider
import admin.draveren.me.rw_operator.utils.logD
import admin.draveren.me.rw_operator.utils.setVisibleOrGone
import admin.draveren.me.rw_operator.view.base.BaseMvpFragment
import admin.draveren.me.rw_operator.view.drivers.TaxiDriversActivity
import admin.draveren.me.rw_operator.view.main.MenuNavigationListener
import admin.draveren.me.rw_operator.view.organization.OrganizationActivity
import admin.draveren.me.rw_operator.view.recognizenumber.DefaultRecognizedData
import admin.draveren.me.rw_operator.view.recognizenumber.RecognizeNumberActivity
import admin.draveren.me.rw_operator.view.reservationedit.ReservationActivity
import admin.draveren.me.rw_operator.view.reservationedit.search.SearchActivity
import admin.draveren.me.rw_operator.view.reservationsdetails.ReservationDetailsActivity
import android.app.AlertDialog
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import kotlinx.android.synthetic.main.custom_warning_alert_dialog.view.*
import kotlinx.android.synthetic.main.fragment_posts.view.*
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.ArrayList
import java.util.Date

class PostsFragment : BaseMvpFragment<PostsContract.View, PostsContract.Presenter>(), PostsContract.View {

    /**
     * Created only in initListAdapter; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter: PostsAdapter
    private var menuNavigationListener: MenuNavigationListener? = null
    private var onExpiredShiftClickListener: OnExpiredShiftClickListener? = null
    /**
     * Holds the coroutine started by openEditTaxiServices so that onDestroy can cancel it; a
     * second call overwrites the reference, so only the latest job is kept.
     */
    private var taxiSearchJob: Job? = null

    /**
     * Builds the posts subcomponent from PostProvider and injects this fragment; clearInjects
     * releases it again through PostProvider.clean.
     */
    override fun initInjects() {
        PostProvider.getPostsSubcomponent().inject(this)
    }

    override fun clearInjects() {
        PostProvider.clean()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_posts, container, false)
    }

    /**
     * Wires the refresh and banner listeners, stops any leftover refresh spinner and hooks the
     * toolbar navigation icon to the menu listener, then calls super last.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initListeners()
        requireView().swipeRefreshLayout.isRefreshing = false
        requireView().toolbar.setNavigationOnClickListener { menuNavigationListener?.onMenuClick() }

        super.onViewCreated(view, savedInstanceState)
    }

    private fun initListeners() {
        // A pull-down asks the presenter to reload; the spinner is stopped again in hideProgress.
        requireView().swipeRefreshLayout.setOnRefreshListener { presenter.refresh() }
        // The tap is forwarded only if getInstance supplied a listener; with null nothing happens.
        requireView().textViewErrorShiftExpired.setOnClickListener { onExpiredShiftClickListener?.onExpiredShiftClick() }
    }

    /**
     * The presenter calls this with isCashboxDevice, and the value goes straight to the adapter.
     * Each adapter callback only forwards its lane and reservation (or lane alone) to the matching
     * presenter method.
     */
    override fun initListAdapter(isCashboxDevice: Boolean) {

        adapter = PostsAdapter(isCashboxDevice)
        adapter.postClickListener = { serviceLane, reservationDto ->
            presenter.onPostClick(serviceLane, reservationDto)
        }
        adapter.editClickListener = { serviceLane, reservationDto ->
            presenter.onEditClick(serviceLane, reservationDto)
        }
        adapter.finishClickListener = { serviceLane, reservationDto ->
            presenter.onFinishClick(serviceLane, reservationDto)
        }
        adapter.createRegistrationClickListener = {
            presenter.onCreateRegistrationClick(it)
        }
        adapter.recognizeNumberClickListener = {
            presenter.onRecognizeNumberClick(it)
        }
        adapter.clientPhoneClickListener = { serviceLane, reservation ->
            presenter.onPhoneClick(serviceLane, reservation)
        }

        // Tablets, where the R.bool.isTablet resource is true, get two columns; phones get one.
        val spanCount = if (resources.getBoolean(R.bool.isTablet)) 2 else 1
        requireView().recyclerView.layoutManager = GridLayoutManager(requireContext(), spanCount)
        requireView().recyclerView.adapter = adapter
    }

    override fun showErrorShiftExpired(isExpired: Boolean) {
        if (isExpired) {
            requireView().textViewErrorShiftExpired.visibility = View.VISIBLE
        } else {
            requireView().textViewErrorShiftExpired.visibility = View.GONE
        }
    }

    /**
     * Picks the warning text for each ErrorsEnum value. Because the when is used as an expression,
     * it must be exhaustive, so a new enum constant will not compile until it has a message here.
     * Only NOT_PAID formats the reservation price into its text. Confirming sends the same error,
     * lane and reservation back to presenter.confirmFinishReservationWithError.
     */
    override fun showFinishReservationError(errorEnum: ErrorsEnum, serviceLane: ServiceLaneDto, reservation: ReservationDto) {

        val titleText = getString(R.string.completing_order_dialog)
        val buttonAcceptText: String = getString(R.string.finish_orders_button_yes)
        val buttonDismissText: String = getString(R.string.finish_orders_button_no)
        val warningMessage: String = when (errorEnum) {
            ErrorsEnum.NOT_PAID_OVERLAP_EMPTY_EMPLOYEES -> getString(R.string.order_overlaps_not_have_contractors_not_paid)
            ErrorsEnum.NOT_PAID_EMPTY_EMPLOYEES -> getString(R.string.order_not_paid_and_contractors)
            ErrorsEnum.OVERLAP_EMPTY_EMPLOYEES -> getString(R.string.order_overlaps_not_have_contractors)
            ErrorsEnum.NOT_PAID_OVERLAP -> getString(R.string.order_overlaps_not_fully_paid)
            ErrorsEnum.EMPTY_EMPLOYEES -> getString(R.string.order_not_have_contractors)
            ErrorsEnum.NOT_PAID -> getString(R.string.order_not_paid_for_price, reservation.price)
            ErrorsEnum.OVERLAP -> getString(R.string.order_overlaps_next_order)
        }

        confirmationFinishOrder(
            buttonAcceptText,
            buttonDismissText,
            titleText,
            warningMessage,
            onConfirmClickListener = {
                presenter.confirmFinishReservationWithError(errorEnum, serviceLane, reservation)
            }
        )
    }

    /**
     * Asks the user to confirm finishing the order now, showing the lane name and price; accepting
     * calls presenter.confirmFinishReservationCurrentTime.
     */
    override fun showConfirmFinishCurrentTime(serviceLane: ServiceLaneDto, reservation: ReservationDto) {
        val warningMessage = getString(
            R.string.finish_orders_reservation_message,
            serviceLane.name,
            reservation.price
        )
        val titleText = getString(R.string.completing_order_dialog)
        val buttonAcceptText: String = getString(R.string.finish_orders_button_yes)
        val buttonDismissText: String = getString(R.string.finish_orders_button_no)

        confirmationFinishOrder(
            buttonAcceptText,
            buttonDismissText,
            titleText,
            warningMessage,
            onConfirmClickListener = {
                presenter.confirmFinishReservationCurrentTime(serviceLane, reservation)
            }
        )
    }

    /**
     * Builds a two-button custom dialog that is shared by both finish confirmations and by the
     * call-customer prompt. Accept runs the callback and then dismisses the dialog; the other
     * button only cancels it, without the callback.
     */
    private fun confirmationFinishOrder(
        buttonAcceptText: String,
        buttonDismissText: String,
        titleText: String,
        warningMessage: String,
        onConfirmClickListener: () -> Unit
    ) {
        // Declared before the dialog exists because the button lambdas capture it; it is assigned
        // after builder.create(), and clicks can only arrive once the dialog is shown.
        var dialog: AlertDialog? = null

        val builder = AlertDialog.Builder(context)
        val inflater = layoutInflater
        // Inflated without a parent because the dialog takes the view through setView.
        val view: View = inflater.inflate(R.layout.custom_warning_alert_dialog, null)

        view.buttonAccept.setOnClickListener {
            onConfirmClickListener()
            dialog?.dismiss()
        }
        view.buttonAccept.text = buttonAcceptText

        view.buttonDismiss.text = buttonDismissText

        view.postDialogTitle.text = titleText

        view.textViewWarningDialog.text = warningMessage

        view.buttonDismiss.setOnClickListener { dialog?.cancel() }

        builder.setView(view)
        dialog = builder.create()
        // Not cancelable, so back presses and outside touches do not close it; only the two
        // buttons do.
        dialog?.setCancelable(false)
        dialog?.show()
    }

    override fun showProgress() {
        requireView().progressBar?.setVisibleOrGone(true)
    }

    /**
     * Also stops the swipe spinner, so a pull-to-refresh ends together with the load it started.
     */
    override fun hideProgress() {
        super.hideProgress()
        requireView().progressBar?.setVisibleOrGone(false)
        requireView().swipeRefreshLayout?.isRefreshing = false
    }

    /**
     * Replaces the whole list, whereas updatePost hands a single lane to the adapter's updateItem.
     */
    override fun setPosts(serviceLanes: List<ServiceLaneFullDto>) {
        logD(this, "Posts size: ${serviceLanes.size}")
        adapter.setList(serviceLanes)
    }

    override fun updatePost(item: ServiceLaneFullDto) {
        adapter.updateItem(item)
    }

    override fun openCreateReservationScreen(
        serviceLane: ServiceLaneDto,
        client: ClientDto?,
        recognizedPhotos: ArrayList<PhotoDto>?,
        serviceLanes: ArrayList<ServiceLaneDto>,
        time: Date,
        requestCode: Int
    ) {
        // Passes null where openEditReservationScreen passes the full reservation, together with
        // any recognized photos and the given time.
        val intent = ReservationActivity.getIntent(
            requireContext(),
            serviceLane,
            client,
            null,
            recognizedPhotos,
            serviceLanes,
            time
        )
        startActivityForResult(intent, requestCode)
    }

    override fun showConfirmCallCustomer(client: ClientDto) {

        val warningMessage = getString(
            R.string.dialog_message_call_customer,
            client.name,
            client.phone
        )
        val titleText = getString(R.string.dialog_title_call_customer)
        val buttonAcceptText: String = getString(R.string.button_accept_to_call_customer)
        val buttonDismissText: String = getString(R.string.button_dismiss_to_call_customer)

        confirmationFinishOrder(
            buttonAcceptText,
            buttonDismissText,
            titleText,
            warningMessage,
            onConfirmClickListener = {
                onConfirmCallCustomer(client)
            }
        )
    }

    /**
     * Adds a leading plus when the number lacks one, for example "123" becomes "+123", then opens
     * the dialer with a tel: URI. ACTION_DIAL only pre-fills the number; the user still places the
     * call. activity!! throws if the fragment is detached.
     */
    private fun onConfirmCallCustomer(client: ClientDto) {
        val context = activity!!
        val packageManager = context.packageManager
        var phone = client.phone

        if (phone?.startsWith("+") == false) {
            phone = "+$phone"
        }

        val intent = Intent(Intent.ACTION_DIAL)
        intent.data = Uri.parse("tel:$phone")
        val resolvedActivity: ComponentName? = intent.resolveActivity(packageManager)
        // Only start dialing when some app can handle it
        if (resolvedActivity != null) {
            startActivity(intent)
        }
    }

    override fun openReservationDetails(serviceLane: ServiceLaneDto, reservation: ReservationDto, serviceLanes: ArrayList<out ServiceLaneDto>, requestCode: Int) {
        val intent = ReservationDetailsActivity.getIntent(requireContext(), serviceLane, reservation, serviceLanes)
        startActivityForResult(intent, requestCode)
    }

    override fun openEditReservationScreen(serviceLane: ServiceLaneDto, client: ClientDto, reservationFull: ReservationFullDto, serviceLanes: ArrayList<ServiceLaneDto>, time: Date, requestCode: Int) {
        val intent = ReservationActivity.getIntent(
            requireContext(),
            serviceLane,
            client,
            reservationFull,
            reservationFull.recognizedPhotos?.let { ArrayList(it) },
            serviceLanes,
            time
        )
        startActivityForResult(intent, requestCode)
    }

    override fun openRecognizeNumberScreen(requestCode: Int) {
        val intent = RecognizeNumberActivity.getIntent(requireContext())
        startActivityForResult(intent, requestCode)
    }

    override fun openOrganizationScreen(serviceLaneDto: ServiceLaneDto, photos: ArrayList<PhotoDto>, taxi: TaxiDto, requestCode: Int) {
        // Posted to the UI thread, so the presenter may call this from a background thread.
        requireActivity().runOnUiThread {
            val intent = OrganizationActivity.getIntent(requireContext(), serviceLaneDto, photos, taxi)
            startActivityForResult(intent, requestCode)
        }
    }

    override fun openTaxiDriversScreen(serviceLaneDto: ServiceLaneDto, photos: ArrayList<PhotoDto>, taxiList: List<TaxiDto>, requestCode: Int) {
        // Runs on the UI thread for the same reason as openOrganizationScreen; the list of taxis
        // goes to the drivers screen.
        requireActivity().runOnUiThread {
            val intent = TaxiDriversActivity.getIntent(requireContext(), serviceLaneDto, taxiList, photos)
            startActivityForResult(intent, requestCode)
        }
    }

    override fun openSearchClientScreen(recognizeData: DefaultRecognizedData, requestCode: Int) {
        val intent = SearchActivity.getIntent(requireContext(), recognizeData)
        startActivityForResult(intent, requestCode)
    }

    /**
     * The search runs on IO, and the result is then used on UI to start the services screen. Any
     * exception raised in the coroutine goes to handleThrowable through the exception handler.
     * That covers a null car number hitting !!, and first throwing NoSuchElementException when no
     * taxi has the client's contractorId. In that case the screen is not opened.
     */
    override fun openEditTaxiServices(reservationFull: ReservationFullDto, serviceLane: ServiceLaneDto, client: ClientDto, services: ArrayList<WashServiceDto>, photos: ArrayList<PhotoDto>, requestCode: Int) {
        // The reservation holds no TaxiDto: the driver's taxi is found again by the car number
        taxiSearchJob = GlobalScope.launch(UI + CoroutineExceptionHandler { _, e -> handleThrowable(e) }) {
            val taxi = withContext(IO) {
                // A new interactor is built here from the session and network repositories taken
                // from ComponentProvider, instead of coming through injection.
                RecognizeInteractorImpl(ComponentProvider.getAppComponent().sessionRepository(), ComponentProvider.getRepositoryComponent().getNetRepository())
                    .searchTaxi(client.vehicle.carNumber!!)
            }.first { it.contractorId == client.contractorId }
            startActivityForResult(ServicesTaxiActivity.getIntent(requireContext(), reservationFull, serviceLane, taxi, services, photos), requestCode)
        }
    }

    /**
     * Shows the fixed loading-error text through showError; the passed message is not displayed.
     */
    fun showLoadError(localizedMessage: String?) {
        showError(getString(R.string.operating_panel_error_loading))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result, whatever its code, goes to the presenter after the base handling.
        presenter.onResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        // Cancels a pending taxi search so it cannot start an activity after the fragment is
        // destroyed.
        taxiSearchJob?.cancel()
        super.onDestroy()
    }

    override fun onServiceLocationChanged(serviceLocation: ServiceLocationDto) {
        // Location changes are only forwarded; the presenter decides what to reload.
        presenter.onServiceLocationChanged(serviceLocation)
    }

    companion object {

        /**
         * The listeners are assigned directly to fields, and the arguments bundle stays empty, so
         * nothing about them is put into arguments.
         */
        fun getInstance(menuNavigationListener: MenuNavigationListener, onExpiredShiftClickListener: OnExpiredShiftClickListener?): PostsFragment {
            val bundle = Bundle()
            val fragment = PostsFragment()
            fragment.menuNavigationListener = menuNavigationListener
            fragment.onExpiredShiftClickListener = onExpiredShiftClickListener
            fragment.arguments = bundle
            return fragment
        }
    }
}
