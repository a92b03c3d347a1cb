/*
 * Shows the reservation step where the operator chooses employees for the wash services passed in
 * the arguments. The services and an optional comment build an injected subcomponent, and the
 * presenter then drives this view through the contract callbacks. A switch chooses between manual
 * and automatic selection: in manual mode the employee list is shown and editable, otherwise an
 * info label replaces it. Clicks go to the presenter. The details screen's result comes back
 * through onActivityResult, and the next step is pushed with FragmentAddManager.
 */
package admin.draveren.me.rw_operator.view.reservationedit.step3

import admin.draveren.me.rw_operator.R
import admin.draveren.me.rw_operator.data.dto.EmployeeDto
import admin.draveren.me.rw_operator.data.dto.EmployeeEditableDto
import admin.draveren.me.rw_operator.data.dto.EmployeeParticipationDto
import admin.draveren.me.rw_operator.data.dto.WashServiceDto
import admin.draveren.me.rw_operator.di.providers.ReservationEmployeesProvider
import admin.draveren.me.rw_operator.utils.isCheckedMute
import admin.draveren.me.rw_operator.utils.logD
import admin.draveren.me.rw_operator.utils.setVisibleOrGone
import admin.draveren.me.rw_operator.view.base.BaseMvpFragment
import admin.draveren.me.rw_operator.view.reservationedit.FragmentAddManager
import admin.draveren.me.rw_operator.view.reservationedit.step3.employees_details.ParticipationActivity
import admin.draveren.me.rw_operator.view.reservationedit.step4.ReservationFinishFragment
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.android.synthetic.main.fragment_registration_3.*
import javax.inject.Inject

class ReservationEmployeesFragment :
    BaseMvpFragment<ReservationEmployeesContract.View, ReservationEmployeesContract.Presenter>(), ReservationEmployeesContract.View {

    companion object {
        private val TAG = ReservationEmployeesFragment::class.java.simpleName
        private val KEY_EXTRA_SERVICES = TAG + "-KEY_EXTRA_SERVICES"
        private val KEY_EXTRA_COMMENT = TAG + "-KEY_EXTRA_COMMENT"

        /**
         * The comment may be null. It is stored with putSerializable but read back with getString,
         * which works because String is Serializable.
         */
        fun getInstance(serviceDtos: ArrayList<WashServiceDto>, comment: String?): ReservationEmployeesFragment {
            val bundle = Bundle()
            bundle.putSerializable(KEY_EXTRA_SERVICES, serviceDtos)
            bundle.putSerializable(KEY_EXTRA_COMMENT, comment)
            val fragment = ReservationEmployeesFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    @Inject
    lateinit var fragmentAddManager: FragmentAddManager

    private lateinit var manualCheckedChangeListener: CompoundButton.OnCheckedChangeListener

    override fun initInjects() {
        // Requires the arguments set by getInstance; a fragment built any other way fails here on
        // the !! or the unchecked cast.
        val servicesWash = arguments!!.getSerializable(KEY_EXTRA_SERVICES) as ArrayList<WashServiceDto>
        val comment = arguments!!.getString(KEY_EXTRA_COMMENT)
        // The subcomponent is built per fragment from these arguments, which is why injection
        // cannot happen before arguments exist.
        ReservationEmployeesProvider.getReservationEmployeesSubcomponent(servicesWash, comment).inject(this)
    }

    override fun clearInjects() {
        // Releases the subcomponent kept by the provider so the next fragment instance builds a
        // fresh one from its own arguments.
        ReservationEmployeesProvider.clear()
    }

    /**
     * Created with the fragment, before injection. The lambda reads presenter only when the
     * adapter reports a change, so presenter is not touched at construction time.
     */
    private var adapter: EmployeesEditableAdapter =
        EmployeesEditableAdapter(true) { employees -> presenter.onEmployeesChanged(employees) }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_registration_3, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecyclerView()
        initListeners()
        // The info label starts hidden; its real visibility is set later by updateEmployeesContent
        // once the presenter reports the mode.
        buttonSave.isEnabled = true
        employees_label_info.visibility = View.GONE
    }

    private fun initRecyclerView() {
        recyclerViewEmployees.layoutManager = LinearLayoutManager(requireContext())
        recyclerViewEmployees.addItemDecoration(
            DividerItemDecoration(
                requireContext(),
                DividerItemDecoration.VERTICAL
            )
        )
        recyclerViewEmployees.adapter = adapter
    }

    private fun initListeners() {
        // Kept in a field so setIsManuallyEmployees can pass the same listener to isCheckedMute
        // when the presenter sets the switch.
        manualCheckedChangeListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
            presenter.onManuallyEmployeesChanged(isChecked)
            updateEmployeesContent(isChecked)
        }
        buttonSave.setOnClickListener {
            presenter.onNextClick()
        }
        buttonBack.setOnClickListener {
            presenter.onBackClick()
        }
        switchIsAutoCount.setOnCheckedChangeListener(manualCheckedChangeListener)
        buttonClear.setOnClickListener {
            // One button toggles both ways: if at least one employee is selected it clears all,
            // otherwise it adds all. setCheckedEmployees keeps its label in step with this choice.
            if (adapter.employeeList.any { it.selected }) {
                presenter.onClearAllClick()
            } else {
                presenter.onAddAllClick()
            }
        }
        buttonDetailsEmployee.setOnClickListener {
            presenter.onDetailsClick()
        }
    }

    /**
     * True shows the list and the client container and hides the info label; false does the
     * reverse and switches the label text to the auto wording.
     */
    private fun updateEmployeesContent(isManually: Boolean) {
        recyclerViewEmployees.visibility = if (isManually) View.VISIBLE else View.GONE
        employees_label_info.visibility = if (!isManually) View.VISIBLE else View.GONE
        container_label_client.visibility = if (!isManually) View.GONE else View.VISIBLE
        switchText.text = getString(if (isManually) R.string.employees_label_is_manual else R.string.employees_label_is_auto)
    }

    override fun showProgress() {
        progressBar.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        super.hideProgress()
        progressBar.visibility = View.GONE
    }

    /**
     * Repeats the view update a user toggle would do but does not call
     * presenter.onManuallyEmployeesChanged, so presenter-driven changes are not echoed back. The
     * adapter's editability follows the mode.
     */
    override fun setIsManuallyEmployees(isManuallyEmployees: Boolean) {
        containerSwitchIsAutoCount.visibility = View.VISIBLE
        switchIsAutoCount.isCheckedMute(isManuallyEmployees, manualCheckedChangeListener)
        updateEmployeesContent(isManuallyEmployees)
        adapter.setEnabledChange(isManuallyEmployees)
    }

    override fun setEmployees(employees: List<EmployeeEditableDto>) {
        adapter.setData(employees)
    }

    override fun openDetailsEmployees(
        employees: ArrayList<EmployeeDto>,
        employeeParticipation: ArrayList<EmployeeParticipationDto>,
        requestCode: Int
    ) {
        logD("Put list employee in DetailsActivity")
        startActivityForResult(
            ParticipationActivity.getIntent(requireContext(), employees, employeeParticipation),
            requestCode
        )
    }

    /**
     * With no checked employees the button offers add all and the details button is disabled,
     * since there is nothing to assign participation for.
     */
    override fun setCheckedEmployees(hasCheckedEmployees: Boolean) {
        buttonClear.setText(if (hasCheckedEmployees) R.string.employees_button_clear_all else R.string.employees_button_add_all)
        buttonDetailsEmployee.isEnabled = hasCheckedEmployees
    }

    override fun showProgressLockNext() {
        // Safe calls let these run without crashing when the synthetic views are null, for example
        // if the view was destroyed before a pending request finished.
        buttonDetailsEmployee?.isClickable = false
        progressBarDetails?.setVisibleOrGone(true)
        buttonSave?.isEnabled = false
        progressBarButtonSave?.setVisibleOrGone(true)
    }

    /**
     * Exactly undoes showProgressLockNext, re-enabling both the details and save actions.
     */
    override fun hideProgressUnlockNext() {
        buttonDetailsEmployee?.isClickable = true
        progressBarDetails?.setVisibleOrGone(false)
        buttonSave?.isEnabled = true
        progressBarButtonSave?.setVisibleOrGone(false)
    }

    override fun openFinishScreen(
        isManuallyEmployees: Boolean,
        checkedEmployees: ArrayList<EmployeeDto>,
        employeeParticipationList: ArrayList<EmployeeParticipationDto>
    ) {
        fragmentAddManager.addFragment(
            ReservationFinishFragment.getInstance(
                isManuallyEmployees,
                checkedEmployees,
                employeeParticipationList
            ),
            true
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is forwarded whatever its requestCode, so the presenter must match it
        // against the code it passed to openDetailsEmployees.
        presenter.onResult(requestCode, resultCode, data)
    }

    override fun onBack() {
        // The presenter's back request is routed through the activity's normal back handling
        // rather than popping the fragment here.
        requireActivity().onBackPressed()
    }
}
