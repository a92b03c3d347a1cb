/*
 * Shows one reservation of a service lane and lets the operator act on it. loadReservation fetches
 * the reservation through the interactor, derives the working employees and the service totals,
 * and then pushes content and menu-button visibility to the view. After loading, a coroutine loop
 * redraws the screen on a fixed interval. Edit and print actions open other screens with request
 * codes, and their results come back through onResult, which reloads. State actions call the
 * interactor, mark the result OK and usually close the screen. reservationFull, services and
 * employees are set only by a finished load, and the click handlers and updateView depend on them.
 */
package admin.draveren.me.rw_operator.view.reservationsdetails

import admin.draveren.me.rw_operator.business.interactors.reservationdetails.ReservationDetailsInteractor
import admin.draveren.me.rw_operator.data.dto.EmployeeDto
import admin.draveren.me.rw_operator.data.dto.ReservationFullDto
import admin.draveren.me.rw_operator.data.dto.ServiceLaneDto
import admin.draveren.me.rw_operator.data.dto.WashServiceDto
import admin.draveren.me.rw_operator.utils.IO
import admin.draveren.me.rw_operator.utils.UI
import admin.draveren.me.rw_operator.utils.isNotEmptyOrBlank
import admin.draveren.me.rw_operator.utils.isNullSum
import admin.draveren.me.rw_operator.utils.logD
import admin.draveren.me.rw_operator.view.base.BaseMvpPresenter

import android.app.Activity
import android.content.Intent

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ReservationDetailsPresenter(private val serviceLane: ServiceLaneDto,
                                  private val serviceLanes: ArrayList<ServiceLaneDto>,
                                  private val updateReservationInteractor: ReservationDetailsInteractor) : BaseMvpPresenter<ReservationDetailsContract.View>(), ReservationDetailsContract.Presenter{
    /**
     * Null until the first load completes. onStart checks it to choose between loading and
     * restarting the timer, and the handlers dereference it with !!.
     */
    private var reservationFull: ReservationFullDto? = null
    /**
     * delay takes milliseconds, so the loop redraws every 15 seconds.
     */
    private val DELAY_UPDATING_SECONDS = 15000L
    /**
     * Copy of the loaded reservation's attached services, read by the print and refund empty-sum
     * checks.
     */
    private lateinit var services: ArrayList<WashServiceDto>
    private lateinit var employees: List<EmployeeDto>
    /**
     * onResult matches returning screens by these codes. Print and refund share the first one.
     */
    private val REQUEST_CODE_PRINT_SERVICES = 2313
    private val REQUEST_CODE_EDIT_RESERVATION = 245
    private val REQUEST_CODE_EDIT_TAXI_RESERVATION = 246


    override fun onCreate() {
        super.onCreate()
    }

    override fun onStart() {
        super.onStart()
        // Loads only on the first start; later starts keep the loaded reservation and restart the
        // timer that onStop cancelled.
        if (reservationFull == null) loadReservation() else startUpdatingTimer()
    }

    private fun loadReservation(){
        view.showProgress()
        // The error handler hides the progress, so a failed load does not leave it spinning. The
        // success path hides it at the end.
        launch (UI + CoroutineExceptionHandler{_, th -> handleThrowable(th); view.hideProgress()}) {
            reservationFull = updateReservationInteractor.loadReservation()
            // The employees are looked up from the reservation just loaded, so this must follow
            // it. updateView reads employees, which is why the timer and the redraw come only
            // after both are set.
            employees = withContext(IO){updateReservationInteractor.getWorkingEmployees(reservationFull!!)}
            services = ArrayList(reservationFull!!.attachedServices)
            // The totals are computed on IO and handed to the view field by field.
            val serviceCalculated = withContext(IO){updateReservationInteractor.calculateServices(services)}
            view.setServicesCalculated(serviceCalculated.count, serviceCalculated.price_without_discount, serviceCalculated.discount,
                serviceCalculated.price_with_discount, serviceCalculated.duration)

            startUpdatingTimer()
            updateView()
            view.hideProgress()
        }
    }

    // Refreshes the screen periodically while the coroutine is active
    private fun startUpdatingTimer(){
        // This handler only reports the error, because the loop shows no progress indicator.
        launch(UI + CoroutineExceptionHandler{_,th -> handleThrowable(th)}) {
            while (isActive){
                updateView()
                delay(DELAY_UPDATING_SECONDS)
            }
        }
    }

    override fun onPrintClick() {
        // Printing is refused with an error when isNullSum holds for the current services.
        if (this.services.isNullSum()){
            view.showErrorEmptySum()
            return
        }
        view.openPrintServiceScreen(reservationFull!!, services, false, REQUEST_CODE_PRINT_SERVICES)
    }

    override fun onRefundClick(){
        if (this.services.isNullSum()){
            view.showErrorEmptySum()
            return
        }
        // Same flow as printing, but with the refund flag true.
        view.openPrintServiceScreen(reservationFull!!, services, true, REQUEST_CODE_PRINT_SERVICES)
    }

    override fun onEditClick() {
        // Taxi reservations open a separate editor that also receives the recognized photos. These
        // are asserted non-null here.
        if (reservationFull!!.forTaxi){
            view.openEditTaxiServices(reservationFull!!, serviceLane, reservationFull!!.client, reservationFull!!.attachedServices, ArrayList(reservationFull!!.recognizedPhotos!!), REQUEST_CODE_EDIT_TAXI_RESERVATION)
        }else {
            view.openEditReservationScreen(serviceLane, reservationFull!!.client, reservationFull!!, serviceLanes, reservationFull!!.timeStart, REQUEST_CODE_EDIT_RESERVATION)
        }
    }

    override fun onFinishPlannedTimeClick() {
        view.showProgress()
        launch(UI + CoroutineExceptionHandler{_, th -> handleThrowable(th); view.hideProgress()}) {
            // The interactor call runs in the UI context, unlike cancel, which switches to IO. On
            // success the screen reports OK and closes.
            reservationFull = updateReservationInteractor.finishReservationPlannedTime()
            view.hideProgress()
            view.setResultOk()
            view.exit()
        }
    }

    override fun onFinishCurrentTimeClick() {
        view.showProgress()
        launch (UI + CoroutineExceptionHandler{_, th -> handleThrowable(th); view.hideProgress()}) {
            reservationFull = updateReservationInteractor.finishReservationAtCurrentTime()

            view.hideProgress()
            view.setResultOk()
            view.exit()
        }
    }

    override fun onFinishWorkWaitClientClick() {
        view.showProgress()
        launch (UI + CoroutineExceptionHandler{_, th -> handleThrowable(th); view.hideProgress()}) {
            reservationFull = updateReservationInteractor.finishWorkWaitClient()

            view.hideProgress()
            view.setResultOk()
            view.exit()
        }
    }

    override fun onReturnToWorkClick() {
        view.showProgress()
        launch (UI + CoroutineExceptionHandler{_, th -> handleThrowable(th); view.hideProgress()}) {
            // Unlike the finish actions, this keeps the screen open and redraws it with the
            // returned reservation.
            reservationFull = updateReservationInteractor.returnToWork()

            view.hideProgress()
            updateView()
            view.setResultOk()
        }
    }

    override fun onCancelClick() {
        view.showLockProgress()
        launch(UI + CoroutineExceptionHandler{_, th -> handleThrowable(th);view.hideLockProgress()}) {
            // Cancel shows the lock progress, and its error handler hides the lock progress
            // too.
            reservationFull = withContext(IO){updateReservationInteractor.cancelReservation()}
            view.hideLockProgress()
            view.setResultOk()
            view.exit()
        }
    }

    private fun updateView(){
        view.setTitle(serviceLane.name, reservationFull!!.ordinal.toString())
        view.setSubtitleContent(reservationFull!!)
        view.setContent(reservationFull!!, employees)
        view.setServices(reservationFull!!.attachedServices, reservationFull!!.comments)
        // A client without a bonus balance shows 0.0. The second amount is always 0.0.
        view.setBonuses(reservationFull!!.client.bonusesBalance?.amount ?: 0.0, 0.0)

        val isTimeReservationToPrintExpired = reservationFull!!.isExpired

        // Print appears only for an incomplete reservation with no printed payment.
        // visibilityOrder is the reverse of the payment part, so once any payment is printed,
        // print hides and order shows.
        val visibilityPrintButton = !reservationFull!!.isCompleted && !(reservationFull!!.payments.any{it.printed()})
        logD(this, "Time end of reservation - ${reservationFull!!.timeEnd}")
        // Finish is offered only for an incomplete reservation whose end time has passed.
        val visibilityFinish = !reservationFull!!.isCompleted && reservationFull!!.isNowAfterTimeEnd
        val visibilityMore = !reservationFull!!.forTaxi
        val visibilityFinishWorkWaitClient = !reservationFull!!.isCompleted
        val visibilityReturnToWork = reservationFull!!.isWorking
        // Edit shows for completed reservations, or for waiting ones that are not yet expired. For
        // example, a waiting, expired reservation gets no edit button.
        val visibilityEdit = reservationFull!!.isCompleted || (reservationFull!!.isWaiting && !isTimeReservationToPrintExpired)
        val visibilityRefund = !reservationFull!!.forTaxi
        val visibilityOrder = reservationFull!!.payments.any{it.printed()}
        // Cancel is offered only when the reservation is fully paid.
        val visibilityCancel = reservationFull!!.fullyPaid
        view.setVisibleMenuButtons(visibilityFinish, visibilityFinishWorkWaitClient, visibilityReturnToWork, visibilityEdit, visibilityMore, visibilityPrintButton,
                visibilityRefund, visibilityOrder, visibilityCancel)
        // Tags with blank bodies are dropped. The list is null when the client has no tags.
        val tags = reservationFull!!.client.tags?.filter { it.body.isNotEmptyOrBlank() }?.map { it.body!! }
        view.setTags(tags)
    }

    override fun onResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A non-OK result reloads only when it comes from the print or refund screen. Non-OK
        // results from the edit screens change nothing.
        if (resultCode != Activity.RESULT_OK){
            if (requestCode == REQUEST_CODE_PRINT_SERVICES) loadReservation()
            return
        }
        // Each OK result reloads the reservation and passes RESULT_OK on to this screen's own
        // caller.
        when(requestCode){
            REQUEST_CODE_EDIT_RESERVATION -> {
                loadReservation()
                view.setResultOk()
            }
            REQUEST_CODE_EDIT_TAXI_RESERVATION -> {
                loadReservation()
                view.setResultOk()
            }
            REQUEST_CODE_PRINT_SERVICES -> {
                loadReservation()
                view.setResultOk()
            }
        }
    }

    override fun onBackClick() {
        view.exit()
    }
}
