/*
 * Presenter for the operative panel, which shows service lanes ("posts") with their reservations.
 * It fetches the lanes through the interactor on IO and applies them on UI. It keeps the last list
 * in a cache and reloads it on a timer while the scope lives. Click handlers load full reservation
 * data and either open a screen or validate finishing a reservation, and onResult routes screen
 * results by request code. For number recognition, onRecognizeNumberClick must store the selected
 * lane first, because the later results for REQUEST_RECOGNIZE_NUMBER and REQUEST_SEARCH_CLIENT
 * read it with !!.
 */
package admin.draveren.me.rw_operator.view.main.operative_panel

import admin.draveren.me.rw_operator.business.interactors.posts.ServicesLocationInteractor
import admin.draveren.me.rw_operator.data.dto.ClientDto
import admin.draveren.me.rw_operator.data.dto.ReservationDto
import admin.draveren.me.rw_operator.data.dto.ServiceLaneDto
import admin.draveren.me.rw_operator.data.dto.ServiceLaneFullDto
import admin.draveren.me.rw_operator.data.dto.ServiceLocationDto
import admin.draveren.me.rw_operator.utils.IO
import admin.draveren.me.rw_operator.utils.UI
import admin.draveren.me.rw_operator.utils.logD
import admin.draveren.me.rw_operator.view.base.BaseMvpPresenter
import admin.draveren.me.rw_operator.view.recognizenumber.DefaultRecognizedData
import admin.draveren.me.rw_operator.view.recognizenumber.RecognizeData
import admin.draveren.me.rw_operator.view.recognizenumber.RecognizeNumberActivity
import admin.draveren.me.rw_operator.view.recognizenumber.TaxiRecognizedData
import admin.draveren.me.rw_operator.view.reservationedit.search.SearchActivity
import android.app.Activity
import android.content.Intent
import java.util.Date
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PostsPresenter(
        private val servicesLocationInteractor: ServicesLocationInteractor,
        private val isCashboxDevice: Boolean
) : BaseMvpPresenter<PostsContract.View>(), PostsContract.Presenter {

    /**
     * Cache of the last successful load. Navigation calls pass ArrayList copies of it, so later
     * reloads do not change lists already handed to other screens.
     */
    private val posts: ArrayList<ServiceLaneFullDto> = ArrayList()
    /**
     * Copied from the interactor on each onStart. loadPosts then shows load errors only while this
     * is true and the cache is empty.
     */
    private var isNotifyUnstableConnection: Boolean = true
    /**
     * Set only by onRecognizeNumberClick and read while handling the recognition and client-search
     * results.
     */
    private var serviceLaneSelected: ServiceLaneFullDto? = null

    override fun onCreate() {
        super.onCreate()
        // The adapter is configured once per creation with the cashbox flag from the constructor.
        view.initListAdapter(isCashboxDevice)
    }

    override fun onStart() {
        super.onStart()
        isNotifyUnstableConnection = servicesLocationInteractor.isNotifyOfUnstableConnection
        view.showErrorShiftExpired(servicesLocationInteractor.isShiftExpired)
        // An empty cache means a first start or a service-location change, so the user sees
        // progress while loading. Otherwise the cached lanes are shown at once without waiting for
        // the network.
        if (posts.isEmpty()) {
            view.showProgress()
            loadPosts()
        } else {
            view.setPosts(posts)
        }
        // Failures inside the polling loop go to the base presenter's handleThrowable rather than
        // straight to the view.
        val handler = UI + CoroutineExceptionHandler { _, ex ->
            handleThrowable(ex)
        }
        // Periodically reload the posts while the scope is active
        launch(handler) {
            // The first reload in the loop comes only after one full delay, because the initial
            // load, if needed, is started above. The loop ends when the presenter's scope is
            // cancelled.
            while (isActive) {
                delay(DELAY_UPDATING_SECONDS)
                loadPosts()
            }
        }
    }

    /**
     * With an existing reservation, the details screen opens. Without one, the creation screen
     * opens with the current time as the start.
     */
    override fun onPostClick(serviceLane: ServiceLaneDto, reservation: ReservationDto?) {
        if (reservation != null) {
            view.openReservationDetails(
                    serviceLane,
                    reservation,
                    ArrayList(posts),
                    REQUEST_DETAILS_REGISTRATION
            )
        } else {
            view.openCreateReservationScreen(serviceLane, null, null, ArrayList(posts), Date(), REQUEST_CREATE_DEF_RESERVATION)
        }
    }

    override fun onEditClick(serviceLane: ServiceLaneDto, reservation: ReservationDto) {
        val handler = UI + CoroutineExceptionHandler { _, ex ->
            view.hideProgress()
            view.handleThrowable(ex)
        }
        launch(handler) {
            view.showProgress()
            val registrationFull = withContext(IO) {
                servicesLocationInteractor.getReservationFull(reservation)
            }
            view.hideProgress()
            // Taxi reservations open the taxi edit screen and need recognizedPhotos to be
            // non-null. A null throws inside the coroutine and reaches the handler, which hides
            // progress and reports the error.
            if (reservation.forTaxi) {
                val recognizedPhotos = ArrayList(registrationFull.recognizedPhotos!!)
                view.openEditTaxiServices(
                        registrationFull,
                        serviceLane,
                        registrationFull.client,
                        registrationFull.attachedServices,
                        recognizedPhotos,
                        REQUEST_EDIT_REGISTRATION
                )
            } else {
                // This uses REQUEST_DETAILS_REGISTRATION, so a successful edit result is handled
                // like a details result and triggers a refresh.
                view.openEditReservationScreen(
                        serviceLane,
                        registrationFull.client,
                        registrationFull,
                        ArrayList(posts),
                        registrationFull.timeStart,
                        REQUEST_DETAILS_REGISTRATION
                )
            }
        }
    }

    override fun onFinishClick(serviceLane: ServiceLaneDto, reservation: ReservationDto) {
        val handler = UI + CoroutineExceptionHandler { _, ex ->
            view.hideProgress()
            view.handleThrowable(ex)
        }
        launch(handler) {
            view.showProgress()
            val reservationFull = withContext(IO) {
                servicesLocationInteractor.getReservationFull(reservation)
            }
            // The next reservation comes from the cached lane with the same id, not from the
            // server. If the lane is not cached, or has no next reservation, the overlap flag is
            // false.
            val serviceLaneFull = posts.find { it.id == serviceLane.id }
            val nextTimeStart = serviceLaneFull?.nextReservation?.timeStart
            // Overlap means the current time is already past the next reservation's start. For
            // example, a next start of 12:00 and a current time of 12:05 gives true.
            val reservationIsOverlap = nextTimeStart?.let {
                val now = Date()
                now.after(nextTimeStart)
            } ?: false
            val isEmptyEmployees = reservationFull.employees.isNullOrEmpty()
            // Branches are tested from the most combined condition down to single ones. For
            // example, unpaid with overlap but employees assigned skips the first branch and gives
            // NOT_PAID_OVERLAP. Only when all three checks pass does the plain confirmation dialog
            // appear.
            when {
                !reservation.fullyPaid && reservationIsOverlap && isEmptyEmployees -> {
                    view.showFinishReservationError(
                            ErrorsEnum.NOT_PAID_OVERLAP_EMPTY_EMPLOYEES,
                            serviceLane,
                            reservation
                    )
                }
                reservationIsOverlap && !reservation.fullyPaid -> {
                    view.showFinishReservationError(
                            ErrorsEnum.NOT_PAID_OVERLAP,
                            serviceLane,
                            reservation
                    )
                }
                reservationIsOverlap && isEmptyEmployees -> {
                    view.showFinishReservationError(
                            ErrorsEnum.OVERLAP_EMPTY_EMPLOYEES,
                            serviceLane,
                            reservation
                    )
                }
                !reservation.fullyPaid && isEmptyEmployees -> {
                    view.showFinishReservationError(
                            ErrorsEnum.NOT_PAID_EMPTY_EMPLOYEES,
                            serviceLane,
                            reservation
                    )
                }
                reservationIsOverlap -> {
                    view.showFinishReservationError(
                            ErrorsEnum.OVERLAP,
                            serviceLane,
                            reservation
                    )
                }
                !reservation.fullyPaid -> {
                    view.showFinishReservationError(
                            ErrorsEnum.NOT_PAID,
                            serviceLane,
                            reservation
                    )
                }
                isEmptyEmployees -> {
                    view.showFinishReservationError(
                            ErrorsEnum.EMPTY_EMPLOYEES,
                            serviceLane,
                            reservation
                    )
                }
                else -> {
                    view.showConfirmFinishCurrentTime(serviceLane, reservation)
                }
            }
            // Progress is hidden after the dialog is chosen. If the fetch throws, the handler
            // hides it instead.
            view.hideProgress()
        }
    }

    override fun confirmFinishReservationWithError(errorEnum: ErrorsEnum, serviceLane: ServiceLaneDto, reservation: ReservationDto) {
        val handler = UI + CoroutineExceptionHandler { _, ex ->
            view.hideProgress()
            view.handleThrowable(ex)
        }
        launch(handler) {
            view.showProgress()
            val serviceLanes = withContext(IO) {
                // Every overlap variant finishes at the planned time. NOT_PAID,
                // NOT_PAID_EMPTY_EMPLOYEES and EMPTY_EMPLOYEES finish at the current time.
                when (errorEnum) {
                    ErrorsEnum.NOT_PAID_OVERLAP_EMPTY_EMPLOYEES,
                    ErrorsEnum.OVERLAP_EMPTY_EMPLOYEES,
                    ErrorsEnum.NOT_PAID_OVERLAP,
                    ErrorsEnum.OVERLAP -> {
                        servicesLocationInteractor.finishReservationPlannedTime(reservation)
                    }
                    else -> {
                        servicesLocationInteractor.finishReservationAtCurrentTime(reservation)
                    }
                }
                // The lanes are fetched again in the same IO block, after the finish call, so the
                // refreshed lane reflects the finished reservation.
                servicesLocationInteractor.getOperatingPosts()
            }
            // Only the affected lane is pushed to the view, and the posts cache is left as is
            // until the next loadPosts. The !! throws into the handler if the lane is missing from
            // the fresh list.
            val updatedServiceLane = serviceLanes.find { it.id == serviceLane.id }!!
            view.updatePost(updatedServiceLane)
            view.hideProgress()
        }
    }

    override fun confirmFinishReservationCurrentTime(serviceLane: ServiceLaneDto, reservation: ReservationDto) {
        val handler = UI + CoroutineExceptionHandler { _, ex ->
            view.hideProgress()
            view.handleThrowable(ex)
        }
        launch(handler) {
            view.showProgress()
            val serviceLanes = withContext(IO) {
                servicesLocationInteractor.finishReservationAtCurrentTime(reservation)
                servicesLocationInteractor.getOperatingPosts()
            }
            // As in the error path, only the matching lane from the fresh list is updated in the
            // view.
            val updatedServiceLane = serviceLanes.find { it.id == serviceLane.id }!!
            view.updatePost(updatedServiceLane)
            view.hideProgress()
        }
    }

    override fun onPhoneClick(serviceLane: ServiceLaneDto, reservation: ReservationDto) {
        val handler = UI + CoroutineExceptionHandler { _, ex ->
            view.hideProgress()
            view.handleThrowable(ex)
        }
        launch(handler) {
            view.showProgress()
            val reservationFull = withContext(IO) {
                servicesLocationInteractor.getReservationFull(reservation)
            }
            // The full reservation is fetched only to get its client for the call confirmation.
            view.showConfirmCallCustomer(reservationFull.client)
            view.hideProgress()
        }
    }

    override fun onCreateRegistrationClick(serviceLane: ServiceLaneFullDto) {
        // Only the id and name of the full lane are passed on, as a ServiceLaneDto.
        view.openCreateReservationScreen(ServiceLaneDto(serviceLane.id, serviceLane.name), null, null, ArrayList(posts), Date(), REQUEST_CREATE_DEF_RESERVATION)
    }

    override fun onRecognizeNumberClick(serviceLane: ServiceLaneFullDto) {
        serviceLaneSelected = serviceLane
        view.openRecognizeNumberScreen(REQUEST_RECOGNIZE_NUMBER)
    }

    override fun onResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results other than RESULT_OK, such as a cancelled screen, are ignored.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // The creation, details and edit results are all handled the same way: show
                // progress and reload the lanes.
                REQUEST_CREATE_DEF_RESERVATION -> {
                    view.showProgress()
                    refresh()
                }
                REQUEST_CREATE_TAXI_RESERVATION -> {
                    view.showProgress()
                    refresh()
                }
                REQUEST_DETAILS_REGISTRATION -> {
                    view.showProgress()
                    refresh()
                }
                REQUEST_EDIT_REGISTRATION -> {
                    view.showProgress()
                    refresh()
                }
                REQUEST_RECOGNIZE_NUMBER -> {
                    // A successful recognition result must carry the extra, or the !! or the cast
                    // throws. Only the taxi and default subtypes are handled; any other subtype
                    // does nothing.
                    val recognizeData = (data!!.getSerializableExtra(RecognizeNumberActivity.RESULT_RECOGNIZE_DATA) as RecognizeData)
                    if (recognizeData is TaxiRecognizedData) {
                        logD("openTaxiOrganization")
                        handleTaxiRecognizedData(recognizeData)
                    } else if (recognizeData is DefaultRecognizedData) {
                        logD("openSearchScreen")
                        view.openSearchClientScreen(recognizeData, REQUEST_SEARCH_CLIENT)
                    }
                }
                REQUEST_SEARCH_CLIENT -> {
                    val resultClient = data!!.getSerializableExtra(SearchActivity.RESULT_CLIENT) as ClientDto
                    val resultRecognizeData = data.getSerializableExtra(SearchActivity.RESULT_RECOGNIZE_DATA) as RecognizeData
                    // This relies on serviceLaneSelected still holding the lane stored by
                    // onRecognizeNumberClick before recognition started.
                    val serviceLaneDto = ServiceLaneDto(serviceLaneSelected!!.id, serviceLaneSelected!!.name)
                    view.openCreateReservationScreen(serviceLaneDto, resultClient, ArrayList(resultRecognizeData.photos), ArrayList(posts), Date(), REQUEST_CREATE_DEF_RESERVATION)
                }
            }
        }
    }

    private fun handleTaxiRecognizedData(taxiRecognizedData: TaxiRecognizedData) {
        val recognizedPhotos = taxiRecognizedData.photos
        val taxis = taxiRecognizedData.taxiList
        // A taxi that does not need payment confirmation opens directly. Otherwise a single taxi
        // still opens directly, and anything else goes to the drivers list. For example, two taxis
        // that both need confirmation, or an empty list, open the drivers screen.
        val taxi = taxis.find { !it.requiresPaymentConfirmation }
        when {
            taxi != null -> view.openOrganizationScreen(
                    serviceLaneSelected!! as ServiceLaneDto,
                    recognizedPhotos,
                    taxi,
                    REQUEST_CREATE_TAXI_RESERVATION
            )
            taxis.size == 1 -> {
                val thisTaxi = taxis.first()
                view.openOrganizationScreen(
                        serviceLaneSelected!! as ServiceLaneDto,
                        recognizedPhotos,
                        thisTaxi,
                        REQUEST_CREATE_TAXI_RESERVATION
                )
            }
            else -> view.openTaxiDriversScreen(
                    serviceLaneSelected!! as ServiceLaneDto,
                    recognizedPhotos,
                    taxis,
                    REQUEST_CREATE_TAXI_RESERVATION
            )
        }
    }

    override fun onServiceLocationChanged(serviceLocation: ServiceLocationDto) {
        // Only the cache is cleared. On the next onStart, the empty cache makes it show progress
        // and load again.
        posts.clear()
    }

    override fun refresh() {
        loadPosts()
    }

    /**
     * Every refresh path goes through here: onStart, the polling loop, refresh and onResult.
     */
    private fun loadPosts() {
        val handler = UI + CoroutineExceptionHandler { _, ex ->
            handleThrowable(ex) {
                if (isNotifyUnstableConnection && posts.isEmpty()) {
                    view.handleThrowable(ex)
                }
            }
            view.hideProgress()
        }
        launch(handler) {
            val response = withContext(IO) { servicesLocationInteractor.getOperatingPosts() }
            // The cache is replaced only after a successful fetch, so a failed request keeps the
            // previous lanes.
            posts.clear()
            posts.addAll(response)
            view.hideProgress()
            view.setPosts(posts)
            // Shift expiry is read again after each load, so the view's warning follows the
            // interactor state.
            view.showErrorShiftExpired(servicesLocationInteractor.isShiftExpired)
        }
    }

    companion object {
        /**
         * The request codes let onResult tell each screen's result apart, so they must stay
         * distinct from each other.
         */
        private const val REQUEST_CREATE_DEF_RESERVATION = 10
        private const val REQUEST_CREATE_TAXI_RESERVATION = 11
        private const val REQUEST_DETAILS_REGISTRATION = 12
        private const val REQUEST_RECOGNIZE_NUMBER = 13
        private const val REQUEST_SEARCH_CLIENT = 14
        private const val REQUEST_EDIT_REGISTRATION = 15

        /**
         * delay takes milliseconds, so each polling cycle waits 15000 ms, which is 15 seconds.
         */
        private const val DELAY_UPDATING_SECONDS = 15000L
    }

}
