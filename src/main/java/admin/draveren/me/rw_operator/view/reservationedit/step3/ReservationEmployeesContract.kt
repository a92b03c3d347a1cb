/*
 * Declares the view and presenter pair for choosing the employees of a reservation. The presenter
 * receives checkbox edits, the manual toggle, bulk select or clear, and navigation clicks. It
 * drives the view through employee lists, progress and screen changes.
 */
package admin.draveren.me.rw_operator.view.reservationedit.step3

import admin.draveren.me.rw_operator.data.dto.EmployeeDto
import admin.draveren.me.rw_operator.data.dto.EmployeeEditableDto
import admin.draveren.me.rw_operator.data.dto.EmployeeParticipationDto
import admin.draveren.me.rw_operator.view.base.BaseContract
import admin.draveren.me.rw_operator.view.base.ViewErrorListener
import admin.draveren.me.rw_operator.view.base.ViewProgressListener
import android.content.Intent

interface ReservationEmployeesContract {

    interface View : BaseContract.BaseView, ViewProgressListener, ViewErrorListener {

        fun setEmployees(employees: List<EmployeeEditableDto>)

        fun setCheckedEmployees(hasCheckedEmployees: Boolean)

        fun setIsManuallyEmployees(isManuallyEmployees: Boolean)

        /**
         * Pairs with hideProgressUnlockNext; between the two calls the next action stays locked
         * while work runs.
         */
        fun showProgressLockNext()

        fun hideProgressUnlockNext()

        fun openFinishScreen(
            isManuallyEmployees: Boolean,
            checkedEmployees: ArrayList<EmployeeDto>,
            employeeParticipationList: ArrayList<EmployeeParticipationDto>
        )

        /**
         * onResult takes a request code, a result code and an Intent in Android's activity-result
         * style, matching the request code passed here.
         */
        fun openDetailsEmployees(
            employees: ArrayList<EmployeeDto>,
            employeeParticipation: ArrayList<EmployeeParticipationDto>,
            requestCode: Int
        )

        fun onBack()
    }

    interface Presenter : BaseContract.BasePresenter<View> {
        fun onEmployeesChanged(employees: List<EmployeeEditableDto>)

        fun onManuallyEmployeesChanged(isManually: Boolean)

        fun onAddAllClick()

        fun onClearAllClick()

        fun onBackClick()

        fun onNextClick()

        fun onDetailsClick()

        fun onResult(requestCode: Int, resultCode: Int, data: Intent?)
    }
}
