/*
 * Presents and edits how employee participation percentages are split across wash services.
 * onCreate turns the flat participation list into service header rows, each followed by its
 * employee rows, and sends them to the view. Percent edits and manual clears update
 * editedParticipations, then recalculate asks the interactor on IO for new values. It writes them
 * back into participations, rebuilds servicesEmployees and re-renders. Save passes a copy of
 * participations to the view, and a session-stored flag controls the info container.
 */
package admin.draveren.me.rw_operator.view.reservationedit.step3.employees_details

import admin.draveren.me.rw_operator.business.interactors.empoyees.EmployeesInteractor
import admin.draveren.me.rw_operator.data.dto.EmployeeDto
import admin.draveren.me.rw_operator.data.dto.EmployeeParticipationDto
import admin.draveren.me.rw_operator.data.dto.ServiceEmployeesDto
import admin.draveren.me.rw_operator.data.dto.WashServiceDto
import admin.draveren.me.rw_operator.data.repository.session.SessionRepository
import admin.draveren.me.rw_operator.utils.IO
import admin.draveren.me.rw_operator.utils.UI
import admin.draveren.me.rw_operator.utils.mappers.reset
import admin.draveren.me.rw_operator.view.base.BaseMvpPresenter
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ParticipationPresenter(
    private val sessionRepository: SessionRepository,
    val employeesInteractor: EmployeesInteractor,
    val employees: List<EmployeeDto>,
    private val services: List<WashServiceDto>,
    val participations: ArrayList<EmployeeParticipationDto>
) : BaseMvpPresenter<ParticipationContract.View>(),
    ParticipationContract.Presenter {

    private val TAG = ParticipationPresenter::class.java.simpleName
    /**
     * Key is prefixed with the class's simple name, so the flag is stored per presenter type.
     */
    private val PREF_IS_HIDDEN_INFO_CONTAINER = "$TAG-PREF_IS_HIDDEN_INFO_CONTAINER"

    var servicesEmployees = listOf<ServiceEmployeesDto>()

    /**
     * Starts with entries already marked manual; this list is the only set of overrides handed to
     * the interactor.
     */
    val editedParticipations =
        participations.filter { it.manual }.toMutableList()

    override fun onCreate() {
        super.onCreate()
        servicesEmployees  = getMappedServicesEmployees(participations)
        view.setParticipations(servicesEmployees)
    }


    // Each service row (with its summed participation) is followed by its employee rows
    fun getMappedServicesEmployees(participations: List<EmployeeParticipationDto>): List<ServiceEmployeesDto> {
        val tmpList = mutableListOf<ServiceEmployeesDto>()

        services.forEach { service ->
            val tmpEmployees = participations
                .filter { it.service_id == service.id }
                .map { ServiceEmployeesDto.EmployeeType(it) }

            // Each service needs at least one matching participation: first() throws on an empty
            // list.
            val groupNumber = tmpEmployees.first().employeeParticipationDto.brigade_group_number

            // The sum is truncated by toInt, so 33.4 + 33.3 + 33.3 gives 100 but 33.3 + 33.3 +
            // 33.3 gives 99.
            var totalParticipation = 0.0
            participations.forEach { participation ->
                if (participation.service_id == service.id) {
                    totalParticipation += participation.participation_percentage
                }
            }

            tmpList.add(
                ServiceEmployeesDto.ServiceType(
                    groupNumber,
                    totalParticipation.toInt(),
                    service
                )
            )
            tmpList.addAll(tmpEmployees)
        }
        return tmpList
    }


    override fun onClearManualClick(employeeParticipation: EmployeeParticipationDto) {
        val edited = employeeParticipation.copy(
            manual = false
        )

        editedParticipations.remove(edited)
        // Recalculates with no delay, unlike percent edits.
        recalculate(true)
    }

    override fun onPercentChanged(employeeParticipation: EmployeeParticipationDto, percent: Int) {
        val edited = employeeParticipation.copy(
            manual = true,
            participation_percentage = percent.toDouble()
        )

        // Matches by equality with the incoming entry; a hit is replaced at the same index so
        // order is kept, a miss is appended.
        if (editedParticipations.contains(employeeParticipation)) {
            val idx = editedParticipations.indexOf(employeeParticipation)
            editedParticipations[idx] = edited
        } else {
            editedParticipations.add(edited)
        }
        // Debounced: each call cancels the pending job, so edits within 500 ms collapse into one
        // calculation.
        recalculate(false)

    }

    private var jobCalculate: Job? = null

    private fun recalculate(immediately: Boolean) {
        // The progress lock stays on until the last scheduled job finishes, because cancelled jobs
        // never reach hideProgressUnlockNext.
        view.showProgressLockNext()
        jobCalculate?.cancel()
        jobCalculate = launch(UI) { //debounce
            if (!immediately) delay(500)

            val calculated = withContext(IO) {
                employeesInteractor.calculateEmployeeParticitations(employees, editedParticipations)
            }
            // Writes the results back into participations, so later mapping and saving use the
            // calculated values.
            participations.reset(calculated)
            servicesEmployees  = getMappedServicesEmployees(participations)

            view.hideProgressUnlockNext()
            view.setParticipations(servicesEmployees)
        }
    }

    override fun onSaveClick() {
        // Sends a new ArrayList, so the view does not hold the presenter's own list.
        view.saveThenExit(ArrayList(participations))
    }

    override val isShowInfoContainer: Boolean get() {
        // Defaults to false, so the container is shown until the user hides it once.
        return !sessionRepository.getCustomBoolean(PREF_IS_HIDDEN_INFO_CONTAINER, false)
    }

    override fun onHideInfoContainerPressed() {
        sessionRepository.putCustomBoolean(PREF_IS_HIDDEN_INFO_CONTAINER, true)
        view.hideInfoContainer()
    }

    override fun onStop() {
        super.onStop()
        // Cancels the calculation's child coroutines, such as the IO block, when the presenter
        // stops.
        jobCalculate?.cancelChildren()
    }

}
