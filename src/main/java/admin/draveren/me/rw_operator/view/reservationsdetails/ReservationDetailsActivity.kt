/*
 * Shows one reservation's details to an operator and passes every menu action to an MVP presenter.
 * The intent carries the service lane, the reservation and the lane list, and initInjects reads
 * them to build the subcomponent that injects this activity. The presenter pushes data back
 * through the View methods, which fill views from the synthetic layout references. The action
 * buttons live in a separately inflated layout shown as a bottom sheet, and each click calls a
 * presenter method and then hides the sheet. Screens started for a result report back through
 * onActivityResult to presenter.onResult, and the taxi path first looks up a taxi in a coroutine
 * that onDestroy cancels.
 */
package admin.draveren.me.rw_operator.view.reservationsdetails

import admin.draveren.me.rw_operator.App
import admin.draveren.me.rw_operator.R
import admin.draveren.me.rw_operator.data.dto.ChannelDto
import admin.draveren.me.rw_operator.data.dto.ClientDto
import admin.draveren.me.rw_operator.data.dto.EmployeeDto
import admin.draveren.me.rw_operator.data.dto.PhotoDto
import admin.draveren.me.rw_operator.data.dto.ReservationDto
import admin.draveren.me.rw_operator.data.dto.ReservationFullDto
import admin.draveren.me.rw_operator.data.dto.ServiceLaneDto
import admin.draveren.me.rw_operator.data.dto.WashServiceDto
import admin.draveren.me.rw_operator.data.dto.getReservationStatusLabel
import admin.draveren.me.rw_operator.business.interactors.recognize.RecognizeInteractorImpl
import admin.draveren.me.rw_operator.di.ComponentProvider
import admin.draveren.me.rw_operator.di.providers.UpdateReservationProvider
import admin.draveren.me.rw_operator.utils.animateMoreContent
import admin.draveren.me.rw_operator.utils.formatDate
import admin.draveren.me.rw_operator.utils.formattedDouble
import admin.draveren.me.rw_operator.utils.getDisplayDateTimeFormat
import admin.draveren.me.rw_operator.utils.getVisibleChildCount
import admin.draveren.me.rw_operator.utils.isNotEmptyOrBlank
import admin.draveren.me.rw_operator.utils.orDots
import admin.draveren.me.rw_operator.utils.showAlert
import admin.draveren.me.rw_operator.utils.showToast
import admin.draveren.me.rw_operator.utils.IO
import admin.draveren.me.rw_operator.utils.UI
import admin.draveren.me.rw_operator.view.base.BaseMvpActivity
import admin.draveren.me.rw_operator.view.base.EmployeesAdapter
import admin.draveren.me.rw_operator.view.photos.ImagesPagerFragment
import admin.draveren.me.rw_operator.view.print.payments.SelectPaymentServicesActivity
import admin.draveren.me.rw_operator.view.reservationedit.ReservationActivity
import admin.draveren.me.rw_operator.view.reservationedit.step2.ServicesPreviewAdapter
import admin.draveren.me.rw_operator.view.reservationedit.services.taxi.ServicesTaxiActivity

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.robertlevonyan.views.chip.Chip

import kotlinx.android.synthetic.main.activity_details_reservation.*
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.util.Date

/**
 * Acts as the View side of ReservationDetailsContract, and every click handler below uses the
 * presenter obtained through BaseMvpActivity.
 */
class ReservationDetailsActivity : BaseMvpActivity<ReservationDetailsContract.View, ReservationDetailsContract.Presenter>(),
    ReservationDetailsContract.View {

    companion object {
        private val TAG = ReservationDetailsActivity::class.java.simpleName
        /**
         * Each key is prefixed with the class's simple name, giving for example
         * "ReservationDetailsActivity-KEY_POST", so these three extras cannot clash with other
         * screens' extras.
         */
        private val KEY_POST = "$TAG-KEY_POST"
        private val KEY_RESERVATION = "$TAG-KEY_RESERVATION"
        private val KEY_POSTS = "$TAG-KEY_POSTS"

        /**
         * All three objects travel as Serializable extras and are cast back under the same keys in
         * initInjects, so the types written here must match the casts there; the out-projected
         * list accepts lists of any ServiceLaneDto subtype.
         */
        fun getIntent(context: Context, serviceLane: ServiceLaneDto, reservation: ReservationDto, serviceLanes: ArrayList<out ServiceLaneDto>): Intent {
            return Intent(context, ReservationDetailsActivity::class.java)
                .putExtra(KEY_POST, serviceLane)
                .putExtra(KEY_RESERVATION, reservation)
                .putExtra(KEY_POSTS, serviceLanes)
        }

    }

    /**
     * Length in milliseconds of the expand and collapse animation of containerMore.
     */
    private val DURATION_MORE_CONTENT = 500L

    private lateinit var buttonPay: Button
    private lateinit var buttonRefund: Button
    private lateinit var buttonCancel: Button
    private lateinit var buttonContainerMore: ViewGroup
    private lateinit var containerMore: ViewGroup
    private lateinit var buttonEditReservation: Button
    private lateinit var buttonReturnToWork: Button
    private lateinit var buttonFinishCurrentTime: Button
    private lateinit var buttonFinishPlannedTime: Button
    private lateinit var buttonWaitingClient: Button

    /**
     * Created on the first showMenu and reused afterwards, so it stays null until the menu is
     * first opened.
     */
    private var bottomSheetDialog: Dialog? = null
    /**
     * Kept so that onDestroy can cancel a taxi search that is still running.
     */
    private var taxiSearchJob: Job? = null
    /**
     * Root of the menu layout, inflated once in onCreate; all menu buttons are looked up inside
     * it, not through the activity's synthetic references.
     */
    private lateinit var bottomSheetView: LinearLayout

    /**
     * Created with the activity and attached to its RecyclerView in initRecyclerViews; setContent
     * and setServices replace its items.
     */
    private val servicesAdapter = ServicesPreviewAdapter()

    private val employeesAdapter = EmployeesAdapter(R.layout.item_details_employee)

    /**
     * The cast of the serialized list to ArrayList<ServiceLaneDto> cannot be checked at runtime,
     * hence the suppression.
     */
    @Suppress("UNCHECKED_CAST")
    override fun initInjects() {
        // A missing or differently typed extra makes these casts throw, so the activity has to be
        // started with an intent built by getIntent.
        val serviceLane = intent.getSerializableExtra(KEY_POST) as ServiceLaneDto
        // This is the only place in this class that assigns the lateinit reservation field.
        reservation = intent.getSerializableExtra(KEY_RESERVATION) as ReservationDto
        val serviceLanes = intent.getSerializableExtra(KEY_POSTS) as ArrayList<ServiceLaneDto>
        // The subcomponent is built from the three intent values and then injects this activity.
        UpdateReservationProvider.getUpdateReservationSubcomponent(serviceLane, reservation, serviceLanes)
            .inject(this)
    }

    override fun clearInjects() {
        // Releases the subcomponent that initInjects built through the same provider.
        UpdateReservationProvider.clear()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The content view is set before super.onCreate, so the layout already exists when the
        // base class's onCreate runs.
        setContentView(R.layout.activity_details_reservation)
        super.onCreate(savedInstanceState)
        // Inflated with no parent, so the view is not part of the activity's hierarchy until
        // showMenu sets it as the bottom sheet's content.
        bottomSheetView =
            LayoutInflater.from(this).inflate(R.layout.include_reservation_details_menu, null)
                .findViewById(R.id.bottomSheet)
        // initViews must run before initListeners, because the listeners are set on the lateinit
        // buttons and reading them earlier throws UninitializedPropertyAccessException.
        initToolbar()
        initViews()
        initListeners()
        initRecyclerViews()
    }

    private fun initViews() {
        buttonPay = bottomSheetView.findViewById(R.id.buttonPay)
        buttonRefund = bottomSheetView.findViewById(R.id.buttonRefund)
        buttonCancel = bottomSheetView.findViewById(R.id.buttonCancel)
        buttonFinishPlannedTime = bottomSheetView.findViewById(R.id.buttonFinishPlannedTime)
        buttonWaitingClient = bottomSheetView.findViewById(R.id.buttonWaitingClient)
        buttonFinishCurrentTime = bottomSheetView.findViewById(R.id.buttonFinishCurrentTime)
        buttonReturnToWork = bottomSheetView.findViewById(R.id.buttonReturnToWork)
        buttonEditReservation = bottomSheetView.findViewById(R.id.buttonEditReservation)
        buttonContainerMore = bottomSheetView.findViewById(R.id.buttonContainerMore)
        containerMore = bottomSheetView.findViewById(R.id.containerMore)
    }

    private fun initListeners() {
        buttonMenu.setOnClickListener { showMenu() }
        buttonContainerMore.setOnClickListener {
            // Target height is the xlarge clickable size times the number of visible children;
            // with a 48 px size and two visible buttons the container animates to 96 px.
            animateMoreContent(
                containerMore,
                resources.getDimensionPixelSize(R.dimen.clickable_size_xlarge) * containerMore.getVisibleChildCount(),
                DURATION_MORE_CONTENT,
                buttonContainerMore.findViewById<ImageView>(R.id.imageViewOpenStatus)
            )
        }
        // The extra section starts collapsed at zero height, so the first tap expands it.
        containerMore.layoutParams.height = 0
        // Each action hands off to the presenter and then hides the sheet; hiding keeps the dialog
        // and its view for the next showMenu.
        buttonFinishPlannedTime.setOnClickListener {
            presenter.onFinishPlannedTimeClick()
            hideMenu()
        }
        buttonFinishCurrentTime.setOnClickListener {
            presenter.onFinishCurrentTimeClick()
            hideMenu()
        }
        buttonWaitingClient.setOnClickListener {
            presenter.onFinishWorkWaitClientClick()
            hideMenu()
        }
        buttonReturnToWork.setOnClickListener {
            presenter.onReturnToWorkClick()
            hideMenu()
        }
        buttonEditReservation.setOnClickListener {
            presenter.onEditClick()
            hideMenu()
        }
        buttonPay.setOnClickListener {
            presenter.onPrintClick()
            hideMenu()
        }
        buttonRefund.setOnClickListener {
            presenter.onRefundClick()
            hideMenu()
        }
        buttonCancel.setOnClickListener {
            // Cancelling asks for confirmation first; only the positive action hides the menu and
            // calls the presenter, and no action is passed for the other button.
            showAlert(
                getString(R.string.reservation_canceling_title),
                getString(R.string.reservation_canceling_message),
                getString(R.string.reservation_canceling_positive),
                getString(R.string.edit_service_button_cancel),
                {
                    hideMenu()
                    presenter.onCancelClick()
                },
                null
            )
        }
    }

    /**
     * Back navigation goes to the presenter instead of finishing the activity here.
     */
    private fun initToolbar() {
        (findViewById<Toolbar>(R.id.toolbar)).setNavigationIcon(R.drawable.ic_arrow_back)
        (findViewById<Toolbar>(R.id.toolbar)).setNavigationOnClickListener { presenter.onBackClick() }
    }

    private fun initRecyclerViews() {
        (recyclerViewServices).layoutManager = LinearLayoutManager(this)
        (recyclerViewServices).adapter = servicesAdapter

        (recyclerViewEmployees).layoutManager = LinearLayoutManager(this)
        (recyclerViewEmployees).adapter = employeesAdapter
    }

    private fun showMenu() {
        // These actions are hidden in the taxi build; otherwise setVisibleMenuButtons decides
        if (App.TAXI_APPLICATION) {
            buttonWaitingClient.visibility = View.GONE
            buttonReturnToWork.visibility = View.GONE
            buttonPay.visibility = View.GONE
            buttonRefund.visibility = View.GONE
            buttonEditReservation.visibility = View.GONE
            buttonCancel.visibility = View.GONE
        }

        // The dialog is built once, because bottomSheetView can only be given to one parent; later
        // calls just show the same dialog.
        if (bottomSheetDialog == null) {
            bottomSheetDialog = BottomSheetDialog(this)
            bottomSheetDialog?.setContentView(bottomSheetView)
        }
        bottomSheetDialog?.show()
    }

    /**
     * Uses hide rather than dismiss so the dialog can be shown again; it is dismissed only in
     * onDestroy.
     */
    fun hideMenu() {
        bottomSheetDialog?.hide()
    }

    override fun onDestroy() {
        // Cancelling the job keeps its startActivityForResult from running after the activity is
        // gone.
        taxiSearchJob?.cancel()
        bottomSheetDialog?.dismiss()
        super.onDestroy()
    }

    override fun setTitle(postName: String, reservationNumber: String) {
        (findViewById<Toolbar>(R.id.toolbar)).title =
            getString(R.string.reservation_details_title, postName, reservationNumber)
    }

    override fun setSubtitleContent(reservation: ReservationDto) {
        with(reservation) {

            // The status text comes from the reservation, with the operating panel's working
            // string passed as the label for the working state.
            val status =
                getReservationStatusLabel(this@ReservationDetailsActivity,
                    workingTitle = getString(R.string.operating_panel_working_registration))

            val hours = timePeriod.hours
            val minutes = timePeriod.minutes

            textViewRegistration.text = status
            textViewHours.text = "$hours"
            textViewMinutes.text = "$minutes"

            // A zero value hides both the number and its label, so a period of 0 h 45 min shows
            // only "45" with the minutes label.
            textViewHours.visibility = if (hours > 0L) View.VISIBLE else View.GONE
            textViewLabelHours.visibility = if (hours > 0L) View.VISIBLE else View.GONE
            textViewMinutes.visibility = if (minutes > 0L) View.VISIBLE else View.GONE
            textViewLabelMinutes.visibility = if (minutes > 0L) View.VISIBLE else View.GONE

            subtitleContent.visibility = View.VISIBLE

            // The eight section labels and the subtitle container are all tinted with the
            // reservation's colour: TextViews get it as text colour, and the LinearLayout gets it
            // as its background.
            listOf(
                findViewById<TextView>(R.id.labelDateTime),
                findViewById<TextView>(R.id.labelCar),
                findViewById<TextView>(R.id.labelClient),
                findViewById<TextView>(R.id.labelServices),
                findViewById<TextView>(R.id.labelBonuses),
                findViewById<TextView>(R.id.labelComment),
                findViewById<TextView>(R.id.labelCommentReservation),
                findViewById<TextView>(R.id.labelEmployees),
                findViewById<LinearLayout>(R.id.subtitleContent)
            ).forEach {
                // Inside with(reservation), getColorInt is resolved on the reservation, so the
                // colour follows the reservation's data.
                val colorInt = getColorInt(this@ReservationDetailsActivity)
                if (it is TextView) {
                    it.setTextColor(colorInt)
                } else {
                    it.setBackgroundColor(colorInt)
                }
            }
        }
    }

    override fun setVisibleMenuButtons(
        canFinishPlannedTime: Boolean,
        canFinishNow: Boolean,
        canFinishServices: Boolean,
        canBackToWork: Boolean,
        canEditReservation: Boolean,
        canCancelReservation: Boolean,
        canPay: Boolean,
        canRefund: Boolean,
        isPaid: Boolean
    ) {
        with(bottomSheetView) {

            // Waiting for the client and cancelling stay hidden in the taxi build whatever the
            // flags say; the other buttons follow their flags, though showMenu hides more of them
            // in the taxi build each time the menu opens.
            buttonWaitingClient.visibility =
                if (canFinishServices && !App.TAXI_APPLICATION) View.VISIBLE else View.GONE

            buttonCancel.visibility =
                if (canCancelReservation && !App.TAXI_APPLICATION) View.VISIBLE else View.GONE
            buttonFinishPlannedTime.visibility = if (canFinishPlannedTime) View.VISIBLE else View.GONE
            buttonFinishCurrentTime.visibility = if (canFinishNow) View.VISIBLE else View.GONE
            buttonReturnToWork.visibility = if (canBackToWork) View.VISIBLE else View.GONE
            buttonEditReservation.visibility = if (canEditReservation) View.VISIBLE else View.GONE
            buttonPay.visibility = if (canPay) View.VISIBLE else View.GONE
            buttonRefund.visibility = if (canRefund) View.VISIBLE else View.GONE

            // An already paid reservation moves the pay button into the collapsed section
            if (canPay && isPaid) {
                (buttonPay.parent as ViewGroup).removeView(buttonPay)
                containerMore.addView(buttonPay, 0)
            }
        }
    }

    override fun showErrorEmptySum() {
        showToast(getString(R.string.error_empty_sum_of_services))
    }

    override fun openPrintServiceScreen(
        reservationFull: ReservationFullDto,
        services: ArrayList<WashServiceDto>,
        isRefund: Boolean,
        requestCode: Int
    ) {
        // The payment screen's answer returns through onActivityResult, where the presenter tells
        // it apart by this requestCode.
        startActivityForResult(
            SelectPaymentServicesActivity.getIntent(this, reservationFull, services, isRefund),
            requestCode
        )
    }

    override fun setContent(
        reservationFull: ReservationFullDto,
        employees: List<EmployeeDto>
    ) {
        textViewDate.text =
            formatDate(reservationFull.timeStart, getDisplayDateTimeFormat())

        // This when is used as an expression and covers every ChannelDto value, so adding a
        // channel will not compile until it gets a string here.
        textViewStream.setText(
            when (reservationFull.channel) {
                ChannelDto.OFFLINE -> R.string.registration_stream_offline
                ChannelDto.MOBILE -> R.string.registration_stream_mobile
                ChannelDto.MOBILE_GAZPROM_NEFT -> R.string.registration_stream_mobile_gazprom_neft
                ChannelDto.MOBILE_INDIVIDUAL -> R.string.registration_stream_mobile_individual
                ChannelDto.MOBILE_TAXI -> R.string.registration_stream_mobile_taxi
                ChannelDto.UNKNOWN -> R.string.registration_stream_unknown
            }
        )

        textViewClientName.text = reservationFull.client.name

        textViewClientPhone.text = reservationFull.client.phone

        textViewCarNumber.text = reservationFull.client.vehicle.carNumber

        textViewCarName.text = reservationFull.client.vehicle.label

        // The not-paid label is shown only while fullyPaid is false.
        labelNotPaid.visibility = if (!reservationFull.fullyPaid) View.VISIBLE else View.GONE

        // Copies the attached services into a new list before passing it to the adapter.
        val services = ArrayList(reservationFull.attachedServices)

        // The client comment block is hidden when the comment is blank, while orDots still
        // provides its text.
        contentCommentClient.visibility =
            if (reservationFull.client.comment.isNotEmptyOrBlank()) View.VISIBLE else View.GONE
        textViewCommentClient.text = reservationFull.client.comment.orDots(this)
        textViewCommentClient.visibility =
            if (reservationFull.client.comment.isNotEmptyOrBlank()) View.VISIBLE else View.GONE

        servicesAdapter.setServices(services)

        employeesAdapter.setData(employees)

        // A null photo list is treated as empty; the pager fragment is replaced either way, but
        // its container is visible only when there are photos.
        with(reservationFull.recognizedPhotos ?: listOf()) {

            supportFragmentManager.beginTransaction()
                .replace(contentRecognizedPhotos.id, ImagesPagerFragment.getInstance(this))
                .commit()

            contentRecognizedPhotos.visibility = if (this.isNotEmpty()) View.VISIBLE else View.GONE
        }

        // The content and the menu button appear only after the first data arrives, which keeps
        // the menu closed until the buttons are set up.
        content.visibility = View.VISIBLE
        buttonMenu.visibility = View.VISIBLE
        buttonPay.visibility = View.VISIBLE
    }

    override fun setServices(services: List<WashServiceDto>, comment: String?) {
        // The comment may be null; its block is hidden when it is null or blank, and the adapter
        // is notified after its list is replaced.
        contentCommentServices.visibility = if (comment.isNotEmptyOrBlank()) View.VISIBLE else View.GONE
        textViewCommentReservation.text = comment.orDots(this)
        servicesAdapter.setServices(services)
        servicesAdapter.notifyDataSetChanged()
    }

    /**
     * Both amounts are shown through formattedDouble, so they appear in the same number format.
     */
    override fun setBonuses(allBonuses: Double, currentOrderBonuses: Double) {
        textViewBonusesAll.text = allBonuses.formattedDouble()
        textViewBonusesCurrentOrder.text =
            currentOrderBonuses.formattedDouble()
    }

    override fun setServicesCalculated(
        servicesCount: Int,
        servicesPrice: Double,
        discount: Double,
        servicesPriceToPay: Double,
        timeToFinish: Int
    ) {
        // Each value is formatted through a string resource that takes one argument: the count,
        // the three amounts and the minutes to finish.
        textViewCountServicesLabel.text =
            getString(R.string.registration_services_label, servicesCount)

        textViewPriceServices.text =
            getString(R.string.rub, servicesPrice)

        textViewDiscount.text =
            getString(R.string.rub, discount)

        textViewToPay.text =
            getString(R.string.rub, servicesPriceToPay)

        textViewTimeToFinish.text =
            getString(R.string.minutes, timeToFinish)

    }

    /**
     * Null and an empty list both hide the group; removing the old chips first keeps repeated
     * calls from duplicating tags.
     */
    override fun setTags(tags: List<String>?) {
        chipGroup.visibility = if (!tags.isNullOrEmpty()) View.VISIBLE else View.GONE
        chipGroup.removeAllViews()
        tags?.forEach {
            with(
                LayoutInflater.from(this).inflate(R.layout.view_tag, null) as Chip
            ) {
                setChipText(it)
                chipGroup.addView(this)
            }
        }
    }

    /**
     * Applies the same zero-hiding rule as setSubtitleContent, but with a title supplied by the
     * caller.
     */
    private fun setRegistrationLabelAndTime(title: String, hours: Long, minutes: Long) {

        textViewRegistration.text = title
        textViewHours.text = "$hours"
        textViewMinutes.text = "$minutes"

        textViewHours.visibility = if (hours > 0L) View.VISIBLE else View.GONE
        textViewLabelHours.visibility = if (hours > 0L) View.VISIBLE else View.GONE
        textViewMinutes.visibility = if (minutes > 0L) View.VISIBLE else View.GONE
        textViewLabelMinutes.visibility = if (minutes > 0L) View.VISIBLE else View.GONE

        subtitleContent.visibility = View.VISIBLE
    }

    override fun openEditReservationScreen(
        serviceLane: ServiceLaneDto,
        client: ClientDto?,
        reservationFull: ReservationFullDto,
        serviceLanes: ArrayList<ServiceLaneDto>,
        time: Date,
        requestCode: Int
    ) {
        // Recognized photos are copied into an ArrayList for the intent, and a null list stays
        // null.
        startActivityForResult(
            ReservationActivity.getIntent(
                this,
                serviceLane,
                client,
                reservationFull,
                reservationFull.recognizedPhotos?.let { ArrayList(it) },
                serviceLanes,
                time
            ),
            requestCode
        )
    }

    override fun showProgress() {
        progressBar.visibility = View.VISIBLE
    }

    /**
     * Calls the base implementation first and then hides this screen's own progress bar.
     */
    override fun hideProgress() {
        super.hideProgress()
        progressBar.visibility = View.GONE
    }

    /**
     * Gives RESULT_OK to whichever activity started this one for a result.
     */
    override fun setResultOk() {
        setResult(Activity.RESULT_OK)
    }

    /**
     * Every result is forwarded, and the presenter matches it against the request codes it used.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        presenter.onResult(requestCode, resultCode, data)
    }

    /**
     * Set in initInjects; reading it before that throws UninitializedPropertyAccessException.
     */
    lateinit var reservation: ReservationDto

    override fun openEditTaxiServices(
        reservationFull: ReservationFullDto,
        serviceLane: ServiceLaneDto,
        client: ClientDto,
        services: ArrayList<WashServiceDto>,
        photos: ArrayList<PhotoDto>,
        requestCode: Int
    ) {
        // The reservation holds no TaxiDto: the driver's taxi is found again by the car number
        taxiSearchJob = GlobalScope.launch(UI + CoroutineExceptionHandler { _, e -> handleThrowable(e) }) {
            // The search runs on the IO dispatcher with an interactor built for each call from the
            // app and repository components.
            val taxi = withContext(IO) {
                RecognizeInteractorImpl(ComponentProvider.getAppComponent().sessionRepository(), ComponentProvider.getRepositoryComponent().getNetRepository())
                    .searchTaxi(client.vehicle.carNumber!!)
            }.first { it.contractorId == client.contractorId }
            // Back on the UI dispatcher, the taxi services screen opens with the found taxi, and
            // its result returns under requestCode.
            startActivityForResult(ServicesTaxiActivity.getIntent(this@ReservationDetailsActivity, reservationFull, serviceLane, taxi, services, photos), requestCode)
        }
    }

}
