/*
 * Defines the MVP contract for the posts screen, which shows service lanes and their reservations.
 * The presenter pushes lane lists to the View through setPosts and updatePost, and user actions on
 * a lane come back to the Presenter's click callbacks. The Presenter reacts by asking the View for
 * a confirmation, an error prompt or a new screen opened with a request code. The outcome of that
 * screen returns through Presenter.onResult. Both sides also implement
 * ServiceLocationChangeListener, so each is told when the service location changes.
 */
package admin.draveren.me.rw_operator.view.main.operative_panel

import admin.draveren.me.rw_operator.business.interactors.main.ServiceLocationChangeListener
import admin.draveren.me.rw_operator.data.dto.ClientDto
import admin.draveren.me.rw_operator.data.dto.PhotoDto
import admin.draveren.me.rw_operator.data.dto.ReservationDto
import admin.draveren.me.rw_operator.data.dto.ReservationFullDto
import admin.draveren.me.rw_operator.data.dto.ServiceLaneDto
import admin.draveren.me.rw_operator.data.dto.ServiceLaneFullDto
import admin.draveren.me.rw_operator.data.dto.TaxiDto
import admin.draveren.me.rw_operator.data.dto.WashServiceDto
import admin.draveren.me.rw_operator.view.base.BaseContract
import admin.draveren.me.rw_operator.view.base.PresenterRefreshListener
import admin.draveren.me.rw_operator.view.base.ViewErrorListener
import admin.draveren.me.rw_operator.view.base.ViewProgressListener
import admin.draveren.me.rw_operator.view.recognizenumber.DefaultRecognizedData

import android.content.Intent

import java.util.ArrayList
import java.util.Date

/**
 * Contract of Posts screen`s MVP
 */
interface PostsContract {

    interface View : BaseContract.BaseView,
        ViewProgressListener,
        ViewErrorListener,
        ServiceLocationChangeListener {

        fun setPosts(serviceLanes: List<ServiceLaneFullDto>)

        fun updatePost(item: ServiceLaneFullDto)

        /**
         * The flag tells the View whether it runs on a cashbox device, so it can set up its list
         * adapter for that case.
         */
        fun initListAdapter(isCashboxDevice:Boolean)

        /**
         * Takes the same lane and reservation arguments as
         * Presenter.confirmFinishReservationCurrentTime, so the View can hand them straight back
         * once the user confirms.
         */
        fun showConfirmFinishCurrentTime(serviceLane: ServiceLaneDto, reservation: ReservationDto)

        fun showErrorShiftExpired(isExpired:Boolean)

        fun openTaxiDriversScreen(
            serviceLaneDto: ServiceLaneDto,
            photos: ArrayList<PhotoDto>,
            taxiList: List<TaxiDto>,
            requestCode: Int
        )

        fun openEditTaxiServices(
            reservationFull: ReservationFullDto,
            serviceLane: ServiceLaneDto,
            client: ClientDto,
            services: ArrayList<WashServiceDto>,
            photos: ArrayList<PhotoDto>,
            requestCode: Int
        )

        /**
         * The serviceLanes parameter is declared with out variance, so it accepts an ArrayList of
         * ServiceLaneDto or of any subtype, and the callee can only read from it.
         */
        fun openReservationDetails(
            serviceLane: ServiceLaneDto,
            reservation: ReservationDto,
            serviceLanes: ArrayList<out ServiceLaneDto>,
            requestCode: Int
        )

        fun openSearchClientScreen(
            recognizeData: DefaultRecognizedData,
            requestCode: Int
        )

        fun openEditReservationScreen(
            serviceLane: ServiceLaneDto,
            client: ClientDto,
            reservationFull: ReservationFullDto,
            serviceLanes: ArrayList<ServiceLaneDto>,
            time: Date,
            requestCode: Int
        )

        /**
         * The client and recognizedPhotos parameters are nullable, so a reservation can be started
         * with no known client and no recognized photos.
         */
        fun openCreateReservationScreen(
            serviceLane: ServiceLaneDto,
            client: ClientDto?,
            recognizedPhotos: java.util.ArrayList<PhotoDto>?,
            serviceLanes: ArrayList<ServiceLaneDto>,
            time: Date,
            requestCode: Int
        )

        fun showConfirmCallCustomer(client: ClientDto)

        fun openOrganizationScreen(
            serviceLaneDto: ServiceLaneDto,
            photos: ArrayList<PhotoDto>,
            taxi: TaxiDto,
            requestCode: Int
        )

        fun openRecognizeNumberScreen(requestCode: Int)

        /**
         * Takes the same errorEnum, lane and reservation parameters as
         * Presenter.confirmFinishReservationWithError, so the View can pass them through
         * unchanged.
         */
        fun showFinishReservationError(
            errorEnum: ErrorsEnum,
            serviceLane: ServiceLaneDto,
            reservation: ReservationDto
        )

        /**
         * The companion object makes the constant readable as
         * PostsContract.View.DELAY_UPDATING_SECONDS, with no View instance needed.
         */
        companion object {
            const val DELAY_UPDATING_SECONDS = 15_000L
        }
    }

    interface Presenter : BaseContract.BasePresenter<View>,
        PresenterRefreshListener, ServiceLocationChangeListener {

        /**
         * The reservation is nullable here, unlike the edit, finish and phone callbacks, so a tap
         * may land on a lane that has no reservation.
         */
        fun onPostClick(
            serviceLane: ServiceLaneDto, reservation: ReservationDto?
        )

        fun onCreateRegistrationClick(
            serviceLane: ServiceLaneFullDto
        )

        fun onEditClick(
            serviceLane: ServiceLaneDto, reservation: ReservationDto
        )

        fun onFinishClick(
            serviceLane: ServiceLaneDto, reservation: ReservationDto
        )

        fun confirmFinishReservationCurrentTime(
            serviceLane: ServiceLaneDto,
            reservation: ReservationDto
        )

        fun confirmFinishReservationWithError(
            errorEnum: ErrorsEnum,
            serviceLane: ServiceLaneDto,
            reservation: ReservationDto
        )

        fun onPhoneClick(
            serviceLane: ServiceLaneDto,
            reservation: ReservationDto
        )

        /**
         * Receives the request code the Presenter passed to one of the View's open calls, together
         * with the result code. The data may be null.
         */
        fun onResult(requestCode: Int, resultCode: Int, data: Intent?)

        fun onRecognizeNumberClick(serviceLane: ServiceLaneFullDto)
    }
}
