/*
 * Runs the employee step of reservation editing. It loads the working employees, keeps a selection
 * flag on each, and recomputes employee participations through the interactor whenever the
 * selection or manual mode changes. Recalculation runs in one tracked job on the IO dispatcher and
 * locks the next button until it finishes. onStop cancels that job and onStart restarts it.
 * Selected employees and their participations go to the details screen, whose OK result replaces
 * the participations, and to the finish screen.
 */
package admin.draveren.me.rw_operator.view.reservationedit.step3

import admin.draveren.me.rw_operator.business.interactors.empoyees.EmployeesInteractor
import admin.draveren.me.rw_operator.data.dto.EmployeeEditableDto
import admin.draveren.me.rw_operator.data.dto.EmployeeParticipationDto
import admin.draveren.me.rw_operator.utils.UI
import admin.draveren.me.rw_operator.view.base.BaseMvpPresenter
import admin.draveren.me.rw_operator.view.reservationedit.step3.employees_details.ParticipationActivity

import android.app.Activity
import android.content.Intent

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ReservationEmployeesPresenter(
    private val employeesInteractor: EmployeesInteractor,
    private var isManuallyEmployees: Boolean,
    private var employeeParticipations: List<EmployeeParticipationDto>
) : BaseMvpPresenter<ReservationEmployeesContract.View>(), ReservationEmployeesContract.Presenter {

    private var jobCalculate: Job? = null
    /**
     * Links the details screen opened in onDetailsClick to the result check in onResult.
     */
    private val REQUEST_CODE_PARTICIPATIONS = 432

    private var employees: List<EmployeeEditableDto> = emptyList()

    /**
     * Employees must be assigned before participations are computed, because getSelectedEmployees
     * reads the selection flags of the list just loaded.
     */
    private fun loadEmployees() {
        view.showProgress()
        // On failure the handler reports the error and hides progress itself, because the
        // hideProgress at the end of the block is never reached.
        launch(UI + CoroutineExceptionHandler { context, throwable ->
            handleThrowable(throwable)
            view.hideProgress()
        }) {
            employees = employeesInteractor.getWorkingEmployees()
            employeeParticipations = employeesInteractor.calculateEmployeeParticitations(getSelectedEmployees(), employeeParticipations)

            view.setIsManuallyEmployees(isManuallyEmployees)
            view.setEmployees(employees)
            invalidateControls()
            view.hideProgress()
        }

    }

    private fun recalculateManuallyEmployees() {
        jobCalculate?.cancelChildren()
        view.showProgressLockNext()
        // The job is kept so that a later call, or onStop, can cancel a calculation still in
        // progress.
        jobCalculate = launch(UI) {
            employeeParticipations = withContext(Dispatchers.IO) {
                employeesInteractor.calculateEmployeeParticitations(
                    getSelectedEmployees(),
                    employeeParticipations
                )
            }
            invalidateControls()
            view.hideProgressUnlockNext()
        }
    }

    private fun getSelectedEmployees() = employees.filter { it.selected }

    override fun onStart() {
        super.onStart()
        // Loading repeats on every start while the list is still empty, including when the
        // interactor returned no employees.
        if (employees.isEmpty()) {
            loadEmployees()
        }
        // onStop cancels the job, so a calculation interrupted by stopping is run again here on
        // restart.
        if (jobCalculate?.isCancelled == true) {
            recalculateManuallyEmployees()
        }
        invalidateControls()
    }

    override fun onStop() {
        super.onStop()
        jobCalculate?.cancel()
    }

    override fun onManuallyEmployeesChanged(isManually: Boolean) {
        this.isManuallyEmployees = isManually
        employees.forEach {
            // Turning manual mode on selects every employee, and turning it off deselects every
            // one.
            it.selected = isManually
        }
        // Only the selected employees are shown, so the view gets an empty list after manual mode
        // is switched off.
        view.setEmployees(getSelectedEmployees())
        recalculateManuallyEmployees()
    }

    override fun onEmployeesChanged(employees: List<EmployeeEditableDto>) {
        employeeParticipations = employeeParticipations.map { it.copy() }
        recalculateManuallyEmployees()
    }

    override fun onAddAllClick() {
        employees.forEach { it.selected = true }
        isManuallyEmployees = true
        recalculateManuallyEmployees()
        view.setIsManuallyEmployees(true)
        view.setEmployees(employees)
    }

    override fun onClearAllClick() {
        employees.forEach { it.selected = false }
        isManuallyEmployees = true
        recalculateManuallyEmployees()
        view.setIsManuallyEmployees(true)
        view.setEmployees(employees)
    }

    private fun invalidateControls() {
        view.setCheckedEmployees(getSelectedEmployees().isNotEmpty())
    }

    override fun onDetailsClick() {
        val selectedEmployees = getSelectedEmployees()
        val selectedEmployeeParticipations =
            employeeParticipations.filter { participation -> selectedEmployees.any { participation.employee_id == it.id } }

        view.openDetailsEmployees(
            ArrayList(getSelectedEmployees()),
            ArrayList(selectedEmployeeParticipations),
            REQUEST_CODE_PARTICIPATIONS
        )
    }

    override fun onNextClick() {
        view.openFinishScreen(
            isManuallyEmployees,
            ArrayList(getSelectedEmployees()),
            ArrayList(employeeParticipations)
        )

    }

    override fun onBackClick() {
        view.onBack()
    }

    override fun onResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Participations are replaced only on an OK result from the details screen. Any other
        // result leaves the current list as it is.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_PARTICIPATIONS) {
            employeeParticipations =
                data!!.getSerializableExtra(ParticipationActivity.RESULT_PARTICIPATION) as ArrayList<EmployeeParticipationDto>
        }
    }
}
