/*
 * Defines the contract between the presenter and the view of the services step of reservation
 * editing. The view reports clicks, edits, removals, info-hint dismissals and activity results to
 * the presenter. The presenter answers by filling or emptying the service list, showing the
 * calculated totals or an error, opening the history, services and next screens, and toggling
 * editability and the Next button. The companion object holds the request codes for the history
 * and services screens.
 */
package admin.draveren.me.rw_operator.view.reservationedit.step2

import admin.draveren.me.rw_operator.data.dto.ClientDto
import admin.draveren.me.rw_operator.data.dto.WashServiceDto
import admin.draveren.me.rw_operator.view.base.BaseContract

import android.content.Intent

import java.util.ArrayList

interface ReservationServicesContract {
    interface View : BaseContract.BaseView {
        fun onBack()
        fun openNextScreen(services: ArrayList<WashServiceDto>, comment: String?)
        fun openHistoryScreen(client: ClientDto, requestCode: Int)
        fun openServicesScreen(client: ClientDto, services: ArrayList<WashServiceDto>, requestCode: Int)
        fun showServicesPriceProgress()
        /**
         * timeToFinish is an Int, while the money values are Doubles.
         */
        fun setServicesCalculated(
            servicesCount: Int,
            servicesPrice: Double,
            discount: Double,
            servicesPriceToPay: Double,
            timeToFinish: Int
        )
        fun showErrorServicesCalculated()
        fun setEnabledNextButton(enabled: Boolean)
        /**
         * hasHistory lets the empty state depend on whether the client has earlier services.
         */
        fun showEmptyServicesContent(hasHistory: Boolean)
        fun setServicesContent(services: List<WashServiceDto>)
        fun setEditableServices(editable: Boolean)
        fun showServiceEditWindow(washService: WashServiceDto)
        fun removeService(serviceToDelete: WashServiceDto)
        fun hideInfoChangeServices()
        fun hideInfoDeleteServices()

    }

    interface Presenter : BaseContract.BasePresenter<View> {
        fun onHistoryClick()
        fun onAddServicesClick()
        fun onServiceEditClick(washService: WashServiceDto)
        fun onServiceUpdated(washService: WashServiceDto)
        fun onItemRemove(washService: WashServiceDto)
        fun onClearServicesClick()
        fun onNextClick(comment: String?)
        /**
         * Tells the view whether the change and delete hints should still be shown; the matching
         * on...Pressed methods report that the user closed them.
         */
        fun isShowInfoChangeServices(): Boolean
        fun isShowInfoDeleteServices(): Boolean
        fun onHideInfoChangeServicesPressed()
        fun onHideInfoDeleteServicesPressed()
        fun onBackClick()
        fun onResult(requestCode: Int, resultCode: Int, data: Intent?)
    }

    companion object {
        /**
         * These are vars with a private setter, so only the companion object itself can change
         * them; their values differ from the client step's codes 35 to 39.
         */
        var REQUEST_CODE_EDIT_SERVICES = 432
            private set
        var REQUEST_CODE_HISTORY_SERVICES = 433
            private set
    }
}
