/*
 * Lets the user adjust how employees' participation percentages are split across services, with a
 * presenter holding the logic. The activity reads the employee and participation lists from its
 * launching intent and builds the injection subcomponent from them. It then forwards adapter
 * edits, save taps and banner dismissal to the presenter. The presenter answers through
 * setParticipations, the progress toggles, hideInfoContainer and saveThenExit; the last one
 * returns the edited list as an OK result and closes the screen.
 */
package admin.draveren.me.rw_operator.view.reservationedit.step3.employees_details

import admin.draveren.me.rw_operator.R
import admin.draveren.me.rw_operator.data.dto.EmployeeDto
import admin.draveren.me.rw_operator.data.dto.EmployeeParticipationDto
import admin.draveren.me.rw_operator.data.dto.ServiceEmployeesDto
import admin.draveren.me.rw_operator.di.providers.ParticipationProvider
import admin.draveren.me.rw_operator.utils.logE
import admin.draveren.me.rw_operator.utils.setVisibleOrGone
import admin.draveren.me.rw_operator.view.base.BaseMvpActivity
import admin.draveren.me.rw_operator.view.reservationedit.step3.employees_details.services.EmployeesAdapter
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.android.synthetic.main.activity_details_percent_employee.*

class ParticipationActivity : BaseMvpActivity<ParticipationContract.View, ParticipationContract.Presenter>(),
        ParticipationContract.View {

    companion object {
        private val TAG = ParticipationActivity::class.java.simpleName

        private val KEY_LIST_EMPLOYEES = "$TAG-KEY_LIST_EMPLOYEES"

        private val KEY_LIST_EMPLOYEE_PARTICIPATION = "$TAG-KEY_LIST_EMPLOYEE_PARTICIPATION"

        val RESULT_PARTICIPATION = "$TAG-RESULT_PARTICIPATION"

        /**
         * Both lists go in as Serializable extras under the private keys that initInjects reads
         * back, so callers have to launch the screen through this method.
         */
        fun getIntent(context: Context, employees: ArrayList<EmployeeDto>,
                      employeeParticipation: ArrayList<EmployeeParticipationDto>) =
                Intent(context, ParticipationActivity::class.java)
                        .putExtra(KEY_LIST_EMPLOYEES, employees)
                        .putExtra(KEY_LIST_EMPLOYEE_PARTICIPATION, employeeParticipation)
    }

    override fun initInjects() {
        // These casts read back exactly the extras that getIntent stored.
        val employees = intent.getSerializableExtra(KEY_LIST_EMPLOYEES) as ArrayList<EmployeeDto>
        val participation = intent.getSerializableExtra(KEY_LIST_EMPLOYEE_PARTICIPATION) as ArrayList<EmployeeParticipationDto>

        ParticipationProvider.getParticipationSubcomponent(employees, participation)
                .inject(this)
    }

    // Releases the subcomponent that initInjects created through the same provider.
    override fun clearInjects() = ParticipationProvider.clear()

    private lateinit var adapter: EmployeesAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_details_percent_employee)
        // The adapter is a lateinit field and must be assigned before setParticipations runs, or
        // that call throws UninitializedPropertyAccessException; that is why initServices comes
        // first.
        initServices()
        initListener()
        initViews()
    }

    fun initServices() {
        // Each row callback passes the affected participation entry straight to the presenter; the
        // adapter keeps no edit logic of its own.
        adapter = EmployeesAdapter(
                clearManualChangeListener = {
                    presenter.onClearManualClick(it)
                },
                percentChangeListener = { next, percent ->
                    presenter.onPercentChanged(next, percent)
                }
        )

        recyclerViewWashServiceDetails.layoutManager = LinearLayoutManager(this)
        recyclerViewWashServiceDetails.adapter = adapter
    }

    private fun initListener() {
        toolbar.setNavigationOnClickListener { onBackPressed() }

        buttonSave.setOnClickListener { presenter.onSaveClick() }

        buttonInfoPercentParticipation.setOnClickListener {
            logE(this, "Close toast")
            // The button is disabled before the presenter is told, so further taps do nothing
            // while the banner collapses.
            buttonInfoPercentParticipation.isEnabled = false
            presenter.onHideInfoContainerPressed()
        }
    }

    private fun initViews() {
        // The presenter flag is read only once, at creation; later hiding goes through
        // hideInfoContainer.
        containerInfo.visibility = if (presenter.isShowInfoContainer) View.VISIBLE else View.GONE
    }

    override fun setParticipations(servicesEmployees: List<ServiceEmployeesDto>) = adapter.setServiceEmployee(servicesEmployees)

    override fun showProgressLockNext() {
        // Safe calls keep these calls harmless if the synthetic view lookup returns null.
        buttonSave?.isEnabled = false
        progressBarButtonSave?.setVisibleOrGone(true)
    }

    override fun hideProgressUnlockNext() {
        buttonSave?.isEnabled = true
        progressBarButtonSave?.setVisibleOrGone(false)
    }

    override fun hideInfoContainer() = hideParticipationDialogInfo(containerInfo)

    override fun saveThenExit(participationList: ArrayList<EmployeeParticipationDto>) {
        // RESULT_PARTICIPATION is public so the caller can read the edited list from the returned
        // intent.
        val data = Intent().putExtra(RESULT_PARTICIPATION, participationList)

        setResult(Activity.RESULT_OK, data)
        exit()
    }

    private fun hideParticipationDialogInfo(view: View) {
        // The animation runs from the view's current measured height down to 0 over 700 ms. For
        // example, a 120 px banner gets a smaller height written on each frame, and requestLayout
        // reflows the screen. The view stays VISIBLE with zero height rather than becoming GONE.
        val valueAnimator = ValueAnimator.ofInt(view.height, 0)
        valueAnimator.duration = 700

        valueAnimator.addUpdateListener {
            val layoutParams = view.layoutParams

            layoutParams.height = it.animatedValue as Int

            view.requestLayout()
        }
        valueAnimator.start()
    }
}
