/*
 * Shows the last step of reservation editing: entry date and channel, client and vehicle, the
 * chosen services with their computed totals, the employees, and a spinner of service lanes. The
 * presenter drives the screen through the View callbacks, and every click, swipe, spinner change
 * or picker result goes back to it. getInstance packs the arguments, and initInjects reads them to
 * build the injected subcomponent. A bottom-sheet menu with save and pay buttons is inflated in
 * each onViewCreated, wrapped in a dialog only when first shown, and dropped in onDestroyView. The
 * payment screen's result returns through onActivityResult to the presenter.
 */
package admin.draveren.me.rw_operator.view.reservationedit.step4

import admin.draveren.me.rw_operator.R
import admin.draveren.me.rw_operator.data.dto.ChannelDto
import admin.draveren.me.rw_operator.data.dto.ClientDto
import admin.draveren.me.rw_operator.data.dto.EmployeeDto
import admin.draveren.me.rw_operator.data.dto.EmployeeParticipationDto
import admin.draveren.me.rw_operator.data.dto.ReservationFullDto
import admin.draveren.me.rw_operator.data.dto.ServiceLaneDto
import admin.draveren.me.rw_operator.data.dto.WashServiceDto
import admin.draveren.me.rw_operator.di.providers.ReservationFinishProvider
import admin.draveren.me.rw_operator.utils.getDayOfMonth
import admin.draveren.me.rw_operator.utils.getHourOfDay
import admin.draveren.me.rw_operator.utils.getMinutes
import admin.draveren.me.rw_operator.utils.getMonth
import admin.draveren.me.rw_operator.utils.getYear
import admin.draveren.me.rw_operator.utils.isNotEmptyOrBlank
import admin.draveren.me.rw_operator.utils.logD
import admin.draveren.me.rw_operator.utils.orDots
import admin.draveren.me.rw_operator.utils.showToast
import admin.draveren.me.rw_operator.view.base.BaseMvpFragment
import admin.draveren.me.rw_operator.view.base.EmployeesAdapter
import admin.draveren.me.rw_operator.view.base.SwipeToDeleteCallback
import admin.draveren.me.rw_operator.view.print.payments.SelectPaymentServicesActivity
import admin.draveren.me.rw_operator.view.reservationedit.step2.ServicesPreviewAdapter

import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import android.app.TimePickerDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.DatePicker
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.TimePicker

import androidx.appcompat.widget.AppCompatSpinner
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.chip.ChipGroup
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.robertlevonyan.views.chip.Chip

import java.util.Calendar
import java.util.Date

/**
 * Gets its presenter from the subcomponent built in initInjects, so the arguments bundle must
 * already be set, as getInstance does.
 */
class ReservationFinishFragment :
    BaseMvpFragment<ReservationFinishContract.View, ReservationFinishContract.Presenter>(),
    ReservationFinishContract.View {

    /**
     * Null until the menu is first opened and again after onDestroyView, so each new view gets a
     * dialog holding its own bottomSheetView.
     */
    private var bottomSheetDialog: Dialog? = null
    /**
     * Re-inflated in every onViewCreated, so initListeners and setVisiblePrintButton always work
     * on the current menu view.
     */
    private lateinit var bottomSheetView: LinearLayout
    override fun initInjects() {
        // Every argument is read with a non-null assertion, so a fragment built without
        // getInstance throws here. The boolean was stored with putSerializable as a boxed Boolean,
        // which getBoolean reads back.
        ReservationFinishProvider.getReservationFinishSubcomponent(
            arguments!!.getBoolean(KEY_EXTRA_IS_MANUALLY),
            arguments!!.getSerializable(KEY_EXTRA_EMPLOYEES) as ArrayList<EmployeeDto>,
            arguments!!.getSerializable(KEY_EXTRA_EMPLOYEES_PARTICIPATION) as ArrayList<EmployeeParticipationDto>
            ).inject(this)
    }

    override fun clearInjects() {
        ReservationFinishProvider.clear()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_registration_4, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Inflated with no parent because the view is handed to a dialog later, not to this
        // fragment's layout.
        bottomSheetView = LayoutInflater.from(requireContext())
            .inflate(R.layout.include_reservation_4_menu, null).findViewById(R.id.bottomSheet)
        // The adapters must be attached before initListeners or any presenter callback can fill
        // them.
        initRecyclerView()
        initListeners()
    }

    private fun initListeners() {
        view!!.findViewById<TextView>(R.id.textViewDate).setOnClickListener {
            presenter.onDateTimeClick()
        }
        view!!.findViewById<FloatingActionButton>(R.id.buttonBack).setOnClickListener {
            presenter.onBackClick()
        }
        view!!.findViewById<FloatingActionButton>(R.id.buttonMenu).setOnClickListener {
            showMenu()
        }
        bottomSheetView.findViewById<Button>(R.id.buttonSave).setOnClickListener {
            presenter.onSaveClick()
        }
        bottomSheetView.findViewById<Button>(R.id.buttonPay).setOnClickListener {
            presenter.onPrintClick()
        }
    }

    private fun showMenu() {
        // The dialog is created once and reused, so repeated menu taps only call show again.
        if (bottomSheetDialog == null) {
            bottomSheetDialog = BottomSheetDialog(requireContext())
            bottomSheetDialog!!.setContentView(bottomSheetView)
        }
        bottomSheetDialog?.show()
    }

    private fun hideMenu() {
        bottomSheetDialog?.hide()
    }

    override fun onDestroyView() {
        // Dismissing here closes the window tied to the old view. Setting it to null makes
        // showMenu build a fresh dialog around the newly inflated bottomSheetView.
        bottomSheetDialog?.dismiss()
        bottomSheetDialog = null
        super.onDestroyView()
    }

    /**
     * Assigned only in setPostList, so it must not be read before the presenter has sent the lane
     * list.
     */
    private lateinit var spinnerPostsAdapter: SpinnerPostsAdapter

    /**
     * Created with the fragment rather than the view, so its list outlives onDestroyView and is
     * reattached in initRecyclerView.
     */
    private val servicesPreviewAdapter: ServicesPreviewAdapter =
        ServicesPreviewAdapter(R.layout.item_wash_service_preview_light)

    private val employeesAdapter = EmployeesAdapter()

    private fun initRecyclerView() {
        view!!.findViewById<RecyclerView>(R.id.recyclerViewServices).layoutManager =
            LinearLayoutManager(requireContext())
        view!!.findViewById<RecyclerView>(R.id.recyclerViewServices).addItemDecoration(
            DividerItemDecoration(
                requireContext(),
                DividerItemDecoration.VERTICAL
            )
        )
        // When onSwiped runs, ItemTouchHelper has already moved the row out of sight.
        // adapterPosition is read before the presenter call, so the row it picks is the one that
        // was swiped.
        val itemTouchHelper: ItemTouchHelper.Callback = object : SwipeToDeleteCallback(requireContext()) {
            override fun onSwiped(
                viewHolder: RecyclerView.ViewHolder,
                direction: Int
            ) {
                // Restore the swiped row when the presenter refuses the removal
                val shouldKeepDeleted =
                    presenter.onItemRemove(servicesPreviewAdapter.getItem(viewHolder.adapterPosition))
                if (!shouldKeepDeleted) {
                    // Redrawing the row at the same position brings it back into its place.
                    servicesPreviewAdapter.notifyItemChanged(viewHolder.adapterPosition)
                }
            }
        }
        ItemTouchHelper(itemTouchHelper).attachToRecyclerView(view!!.findViewById(R.id.recyclerViewServices))

        view!!.findViewById<RecyclerView>(R.id.recyclerViewEmployees).layoutManager =
            LinearLayoutManager(requireContext())
        view!!.findViewById<RecyclerView>(R.id.recyclerViewEmployees).setHasFixedSize(false)
        view!!.findViewById<RecyclerView>(R.id.recyclerViewEmployees).addItemDecoration(
            DividerItemDecoration(
                requireContext(),
                DividerItemDecoration.VERTICAL
            )
        )
        // setHasFixedSize(false) on both lists lets their height follow the number of rows.
        view!!.findViewById<RecyclerView>(R.id.recyclerViewServices).setHasFixedSize(false)
        view!!.findViewById<RecyclerView>(R.id.recyclerViewServices).adapter = servicesPreviewAdapter
        view!!.findViewById<RecyclerView>(R.id.recyclerViewEmployees).adapter = employeesAdapter
    }

    override fun removeService(serviceDtoToDelete: WashServiceDto) {
        // Removes only the adapter row. The services list and totals stay with the presenter.
        servicesPreviewAdapter.removeItem(serviceDtoToDelete)
    }

    override fun showErrorSingleServices() {
        requireContext().showToast(getString(R.string.error_can_not_delete_last_services))
    }

    override fun showErrorEmptySum() {
        requireContext().showToast(getString(R.string.error_empty_sum_of_services))
    }

    /**
     * The lane to preselect is found with indexOf, which relies on equals of ServiceLaneDto. A
     * lane missing from posts gives -1.
     */
    override fun setPostList(posts: List<ServiceLaneDto>, selectedPost: ServiceLaneDto) {
        logD("ServiceLane: ${selectedPost.name}")
        spinnerPostsAdapter = SpinnerPostsAdapter(requireContext(), posts)
        view!!.findViewById<AppCompatSpinner>(R.id.spinnerPosts).adapter = spinnerPostsAdapter
        view!!.findViewById<AppCompatSpinner>(R.id.spinnerPosts)
            .setSelection(posts.indexOf(selectedPost))
        // The listener is attached after setSelection, so the preselected lane is already set when
        // it starts reporting changes. Each report passes the ServiceLaneDto at the chosen index
        // to the presenter.
        view!!.findViewById<AppCompatSpinner>(R.id.spinnerPosts).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    presenter.onPostChanged(posts[position])
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }
    }

    /**
     * The picker opens on registrationDate, and minDate and maxDate are converted to epoch
     * milliseconds to limit the selectable days.
     */
    override fun pickDate(registrationDate: Date, minDate: Date, maxDate: Date) {
        val instance = Calendar.getInstance()
        instance.time = registrationDate
        val datePickerDialog = DatePickerDialog(
            requireContext(),
            object : DatePickerDialog.OnDateSetListener {
                // DatePicker gives a zero-based month, so March arrives as 2. The presenter gets
                // the values exactly as the picker gives them.
                override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
                    presenter.onDateSelected(
                        year,
                        month,
                        dayOfMonth
                    )
                }
            },
            instance.getYear(), instance.getMonth(), instance.getDayOfMonth()
        )
        datePickerDialog.datePicker.minDate = minDate.time
        datePickerDialog.datePicker.maxDate = maxDate.time
        datePickerDialog.show()
    }

    override fun pickTime(registrationDate: Date) {
        val instance = Calendar.getInstance()
        instance.time = registrationDate
        // The final true shows the clock in 24-hour form. The chosen hour and minute go to the
        // presenter, which merges them into the date.
        TimePickerDialog(
            requireContext(),
            object : TimePickerDialog.OnTimeSetListener {
                override fun onTimeSet(view: TimePicker?, hourOfDay: Int, minute: Int) {
                    presenter.onTimeSelected(hourOfDay, minute)
                }
            },
            instance.getHourOfDay(), instance.getMinutes(),
            true
        ).show()
    }

    override fun showSavingProgress() {
        // Not cancelable, so the user cannot dismiss it while the reservation is being saved.
        showProgressDialog(getString(R.string.progress_creating_reserve), cancelable = false)
    }

    override fun setEntryData(dateTime: String, channel: ChannelDto?) {
        view!!.findViewById<TextView>(R.id.textViewDate).text = dateTime
        // Each known channel maps to its own label. Any other value, including null, falls to the
        // unknown label.
        view!!.findViewById<TextView>(R.id.textViewStream).setText(
            when (channel) {
                ChannelDto.MOBILE -> R.string.registration_stream_mobile
                ChannelDto.MOBILE_GAZPROM_NEFT -> R.string.registration_stream_mobile_gazprom_neft
                ChannelDto.MOBILE_INDIVIDUAL -> R.string.registration_stream_mobile_individual
                ChannelDto.OFFLINE -> R.string.registration_stream_offline
                else -> R.string.registration_stream_unknown
            }
        )
    }

    override fun setClientAndVehicleData(clientDto: ClientDto) {
        view!!.findViewById<TextView>(R.id.textViewClientName).text = clientDto.name
        view!!.findViewById<TextView>(R.id.textViewClientPhone).text = clientDto.phone
        view!!.findViewById<LinearLayout>(R.id.contentCommentClient).isVisible =
            clientDto.comment.isNotEmptyOrBlank()
        view!!.findViewById<TextView>(R.id.textViewCommentClient).text =
            clientDto.comment.orDots(requireContext())
        // Old chips are removed first, so a repeated call does not pile tags from earlier clients
        // into the group.
        view!!.findViewById<ChipGroup>(R.id.chipGroup).removeAllViews()
        // The group is hidden when tags is null or empty, so no blank chip area is left.
        view!!.findViewById<ChipGroup>(R.id.chipGroup).isVisible =
            !clientDto.tags.isNullOrEmpty()
        clientDto.tags?.forEach {
            val chip = LayoutInflater.from(requireContext()).inflate(R.layout.view_tag, null) as Chip
            chip.setChipText(it.body)
            view!!.findViewById<ChipGroup>(R.id.chipGroup).addView(chip)
        }
        view!!.findViewById<TextView>(R.id.textViewCarNumber).text =
            clientDto.vehicle.carNumber
        view!!.findViewById<TextView>(R.id.textViewCarName).text =
            clientDto.vehicle.label
    }

    override fun setServices(serviceDtos: List<WashServiceDto>, comment: String?) {
        view!!.findViewById<LinearLayout>(R.id.contentCommentServices).isVisible =
            comment.isNotEmptyOrBlank()
        view!!.findViewById<TextView>(R.id.textViewCommentServices).text =
            comment.orDots(requireContext())
        // Disabled so the services comment reads as text only on this screen.
        view!!.findViewById<TextView>(R.id.textViewCommentServices).isEnabled = false

        // The adapter's list is replaced as a whole, and setServices redraws every row.
        servicesPreviewAdapter.setServices(serviceDtos)
    }


    /**
     * Shown while totals are computed. setServicesCalculated hides it again when results arrive.
     */
    override fun showServicesPriceProgress() {
        view!!.findViewById<ProgressBar>(R.id.progressBarServiceCalculate).visibility =
            View.VISIBLE
    }

    /**
     * Each value is formatted through a string resource, for example a price of 1500.0 through the
     * rub format. The totals block is then revealed and the progress bar hidden.
     */
    override fun setServicesCalculated(
        servicesCount: Int,
        servicesPrice: Double,
        discount: Double,
        servicesPriceToPay: Double,
        timeToFinish: Int
    ) {
        view!!.findViewById<TextView>(R.id.textViewCountServicesLabel).text =
            getString(R.string.registration_services_label, servicesCount)
        view!!.findViewById<TextView>(R.id.textViewPriceServices).text =
            getString(R.string.rub, servicesPrice)
        view!!.findViewById<TextView>(R.id.textViewDiscount).text =
            getString(R.string.rub, discount)
        view!!.findViewById<TextView>(R.id.textViewToPay).text =
            getString(R.string.rub, servicesPriceToPay)
        view!!.findViewById<TextView>(R.id.textViewTimeToFinish).text =
            getString(R.string.minutes, timeToFinish)
        view!!.findViewById<LinearLayout>(R.id.contentServicesCalculated).visibility =
            View.VISIBLE
        view!!.findViewById<ProgressBar>(R.id.progressBarServiceCalculate).setVisibility(View.GONE)
    }

    /**
     * Leaves the progress bar visible and keeps the totals block unchanged.
     */
    override fun showErrorServicesCalculated() {
        view!!.findViewById<ProgressBar>(R.id.progressBarServiceCalculate)
            .setVisibility(View.VISIBLE)
    }

    override fun setEmployeesData(employeeDtos: List<EmployeeDto>) {
        employeesAdapter.setData(employeeDtos)
    }

    override fun showErrorSaveReservation(message: String?) {
        // A null message from the presenter falls back to the generic save-error text.
        showError(message ?: getString(R.string.error_save_reservation))
    }

    override fun openPrintServiceScreen(
        reservationFullDto: ReservationFullDto,
        serviceDtos: List<WashServiceDto>,
        requestCode: Int
    ) {
        // Started for a result, so the payment screen's outcome comes back to onActivityResult
        // with the same requestCode.
        startActivityForResult(
            SelectPaymentServicesActivity.getIntent(
                requireContext(), reservationFullDto, serviceDtos, false
            ),
            requestCode
        )
    }

    override fun setVisiblePrintButton(visible: Boolean) {
        // GONE rather than INVISIBLE, so the sheet shrinks when the pay action is not available.
        bottomSheetView.findViewById<Button>(R.id.buttonPay).visibility =
            if (visible) View.VISIBLE else View.GONE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is forwarded without filtering, and the presenter decides by requestCode
        // and resultCode.
        presenter.onResult(requestCode, resultCode, data)
    }

    override fun setResultOkAndClose() {
        // Sets RESULT_OK for whoever started the host activity, then finishes the activity, not
        // just this fragment.
        requireActivity().setResult(Activity.RESULT_OK)
        requireActivity().finish()
    }

    override fun onBack() {
        // Safe call: if the fragment is no longer attached, the back request is skipped.
        activity?.onBackPressed()
    }

    companion object {

        private val TAG: String = ReservationFinishFragment::class.java.simpleName

        /**
         * Each key starts with the class simple name, so it cannot clash with argument keys used
         * by other fragments.
         */
        private val KEY_EXTRA_IS_MANUALLY: String = TAG + "-KEY_EXTRA_IS_MANUALLY"
        private val KEY_EXTRA_EMPLOYEES: String = TAG + "-KEY_EXTRA_EMPLOYEES"
        private val KEY_EXTRA_EMPLOYEES_PARTICIPATION: String = TAG + "-KEY_EXTRA_EMPLOYEES_PARTICIPATION"

        /**
         * The only way to build the fragment with the arguments that initInjects needs. The two
         * lists are stored as Serializable ArrayLists and cast back on reading.
         */
        fun getInstance(
            isManually: Boolean,
            employees: ArrayList<EmployeeDto>,
            employeeParticipationList: ArrayList<EmployeeParticipationDto>
        ): ReservationFinishFragment {
            val bundle = Bundle()
            bundle.putSerializable(KEY_EXTRA_EMPLOYEES, employees)
            bundle.putSerializable(KEY_EXTRA_IS_MANUALLY, isManually)
            bundle.putSerializable(KEY_EXTRA_EMPLOYEES_PARTICIPATION, employeeParticipationList)

            val categoriesFragment = ReservationFinishFragment()
            categoriesFragment.arguments = bundle
            return categoriesFragment
        }
    }

}
