/*
 * Declares the MVP contract for the reservation details screen. The Presenter handles menu actions
 * such as finishing at the planned or current time, returning to work, editing, cancelling,
 * printing, refunding and going back. It drives the View with the title, content, services,
 * totals, bonuses, tags and the set of visible menu buttons. Editing opens one of two screens,
 * openEditTaxiServices or openEditReservationScreen, each given a requestCode, and activity
 * results reach Presenter.onResult. Besides the usual progress and error listeners, the View also
 * inherits a lock-progress listener.
 */
package admin.draveren.me.rw_operator.view.reservationsdetails

import admin.draveren.me.rw_operator.data.dto.ClientDto
import admin.draveren.me.rw_operator.data.dto.EmployeeDto
import admin.draveren.me.rw_operator.data.dto.PhotoDto
import admin.draveren.me.rw_operator.data.dto.ReservationDto
import admin.draveren.me.rw_operator.data.dto.ReservationFullDto
import admin.draveren.me.rw_operator.data.dto.ServiceLaneDto
import admin.draveren.me.rw_operator.data.dto.WashServiceDto
import admin.draveren.me.rw_operator.view.base.BaseContract
import admin.draveren.me.rw_operator.view.base.ViewErrorListener
import admin.draveren.me.rw_operator.view.base.ViewLockProgressListener
import admin.draveren.me.rw_operator.view.base.ViewProgressListener

import android.content.Intent

import java.util.ArrayList
import java.util.Date

interface ReservationDetailsContract {
    interface View :
        BaseContract.BaseView,
        ViewProgressListener,
        ViewLockProgressListener,
        ViewErrorListener {
        fun setTitle(postName: String, reservationNumber: String)
        fun setContent(
            reservation: ReservationFullDto,
            employees: List<EmployeeDto>,
        )
        fun setSubtitleContent(reservation: ReservationDto)
        /**
         * Each flag toggles one menu action on its own, so the View can show any combination the
         * Presenter computes; isPaid describes a state rather than an action.
         */
        fun setVisibleMenuButtons(
            canFinishPlannedTime: Boolean,
            canFinishNow: Boolean,
            canFinishServices: Boolean,
            canBackToWork: Boolean,
            canEdit: Boolean,
            canCancel: Boolean,
            canPay: Boolean,
            canRefund: Boolean,
            isPaid: Boolean,
        )

        fun openEditTaxiServices(
            reservation: ReservationFullDto,
            lane: ServiceLaneDto,
            client: ClientDto,
            serviceDtos: ArrayList<WashServiceDto>,
            photoDtos: ArrayList<PhotoDto>,
            requestCode: Int,
        )

        /**
         * Unlike openEditTaxiServices, the client here may be null. This screen also receives
         * every service lane and serverDateTime as its reference time.
         */
        fun openEditReservationScreen(
            lane: ServiceLaneDto,
            client: ClientDto?,
            reservation: ReservationFullDto,
            allServiceLanes: ArrayList<ServiceLaneDto>,
            serverDateTime: Date,
            requestCode: Int,
        )

        fun setTags(tagNames: List<String>?)
        fun setResultOk()
        /**
         * isRefund tells the print screen to treat the print as a refund rather than a regular
         * one.
         */
        fun openPrintServiceScreen(
            reservation: ReservationFullDto,
            services: ArrayList<WashServiceDto>,
            isRefund: Boolean,
            requestCode: Int,
        )

        fun setServices(services: List<WashServiceDto>, comment: String?)
        fun setServicesCalculated(
            servicesCount: Int,
            servicesPrice: Double,
            discount: Double,
            priceToPay: Double,
            timeOfWork: Int,
        )

        /**
         * Takes two separate amounts, all bonuses and those of the current order, so the View
         * shows both side by side.
         */
        fun setBonuses(
            allBonuses: Double,
            currentOrderBonuses: Double,
        )

        fun showErrorEmptySum()
    }

    interface Presenter : BaseContract.BasePresenter<View> {

        fun onFinishPlannedTimeClick()
        fun onFinishCurrentTimeClick()
        fun onFinishWorkWaitClientClick()
        fun onReturnToWorkClick()
        fun onEditClick()
        fun onCancelClick()
        fun onPrintClick()
        fun onResult(requestCode: Int, resultCode: Int, data: Intent?)
        fun onBackClick()
        fun onRefundClick()
    }
}
