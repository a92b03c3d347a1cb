/*
 * Defines the MVP pair for the participation screen. The view reports percent edits, manual-clear
 * taps, save and banner dismissal to the presenter. The presenter replies with grouped service
 * rows, save-button progress state, banner hiding and the final list to return.
 */
package admin.draveren.me.rw_operator.view.reservationedit.step3.employees_details

import admin.draveren.me.rw_operator.data.dto.EmployeeParticipationDto
import admin.draveren.me.rw_operator.data.dto.ServiceEmployeesDto
import admin.draveren.me.rw_operator.view.base.BaseContract
import admin.draveren.me.rw_operator.view.base.ViewProgressListener

interface ParticipationContract {

    interface Presenter : BaseContract.BasePresenter<View> {

        /**
         * The view reads this once at creation to decide whether the info banner starts visible.
         */
        val isShowInfoContainer: Boolean

        fun onPercentChanged(employeeParticipation: EmployeeParticipationDto, percent: Int)

        fun onClearManualClick(employeeParticipation: EmployeeParticipationDto)

        fun onSaveClick()

        fun onHideInfoContainerPressed()

    }

    interface View : BaseContract.BaseView, ViewProgressListener {

        fun setParticipations(servicesEmployees: List<ServiceEmployeesDto>)

        fun showProgressLockNext()

        fun hideProgressUnlockNext()

        fun hideInfoContainer()

        fun saveThenExit(participationList: ArrayList<EmployeeParticipationDto>)
    }
}
