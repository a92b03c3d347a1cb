/*
 * Declares the MVP contract for the last step of editing a reservation. The Presenter takes user
 * actions such as date and time picks, service removal, lane changes, printing, back and save. It
 * answers by calling View methods that show services, totals, client, employees, entry data,
 * progress and errors. The View also inherits progress and error hooks from the base listener
 * interfaces. Choosing a date or time goes out through pickDate or pickTime and comes back through
 * onDateSelected or onTimeSelected.
 */
package admin.draveren.me.rw_operator.view.reservationedit.step4

import admin.draveren.me.rw_operator.data.dto.ChannelDto
import admin.draveren.me.rw_operator.data.dto.ClientDto
import admin.draveren.me.rw_operator.data.dto.EmployeeDto
import admin.draveren.me.rw_operator.data.dto.ReservationFullDto
import admin.draveren.me.rw_operator.data.dto.ServiceLaneDto
import admin.draveren.me.rw_operator.data.dto.WashServiceDto
import admin.draveren.me.rw_operator.view.base.BaseContract
import admin.draveren.me.rw_operator.view.base.ViewErrorListener
import admin.draveren.me.rw_operator.view.base.ViewProgressListener

import android.content.Intent

import java.util.Date

interface ReservationFinishContract {
    interface View :
        BaseContract.BaseView,
        ViewProgressListener,
        ViewErrorListener {

        fun removeService(serviceDtoToDelete: WashServiceDto)
        fun setServices(serviceDtos: List<WashServiceDto>, comment: String?)
        fun showServicesPriceProgress()
        fun setClientAndVehicleData(clientDto: ClientDto)
        /**
         * Carries the five results of a service calculation in one call;
         * showErrorServicesCalculated is the other outcome, for when these values cannot be shown.
         */
        fun setServicesCalculated(
            servicesCount: Int,
            servicesPrice: Double,
            discount: Double,
            servicesPriceToPay: Double,
            timeToFinish: Int,
        )

        fun setEmployeesData(employeeDtos: List<EmployeeDto>)
        fun setEntryData(dateTime: String, channel: ChannelDto?)

        /**
         * minDate and maxDate bound the choice, and the picked date returns through
         * Presenter.onDateSelected as separate year, month and day integers.
         */
        fun pickDate(registrationDate: Date, minDate: Date, maxDate: Date)
        fun pickTime(registrationDate: Date)

        fun setVisiblePrintButton(isVisible: Boolean)
        fun openPrintServiceScreen(
            reservation: ReservationFullDto,
            services: List<WashServiceDto>,
            requestCode: Int,
        )

        fun setPostList(posts: List<ServiceLaneDto>, selectedPost: ServiceLaneDto)
        fun showErrorServicesCalculated()
        fun showSavingProgress()
        fun showErrorSaveReservation(errorSaveText: String?)
        fun setResultOkAndClose()
        fun onBack()
        fun showErrorEmptySum()
        fun showErrorSingleServices()
    }

    interface Presenter : BaseContract.BasePresenter<View> {
        fun onDateTimeClick()
        fun onTimeSelected(hour: Int, minute: Int)
        fun onDateSelected(year: Int, month: Int, dayOfMonth: Int)
        /**
         * Unlike the other Presenter callbacks this returns a Boolean, so the caller learns
         * whether the removal went ahead; the View side has removeService to drop the item from
         * its list.
         */
        fun onItemRemove(washServiceDto: WashServiceDto): Boolean
        fun onPostChanged(post: ServiceLaneDto)
        fun onPrintClick()
        /**
         * Takes the requestCode, resultCode and Intent of an Android activity result, the same
         * kind of requestCode that View.openPrintServiceScreen receives.
         */
        fun onResult(requestCode: Int, resultCode: Int, data: Intent?)
        fun onBackClick()
        fun onSaveClick()
    }
}
