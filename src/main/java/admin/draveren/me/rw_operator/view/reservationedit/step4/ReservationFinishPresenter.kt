/*
 * Presenter for the final step of editing a reservation. It receives the lane, start time,
 * channel, client, services and employees collected earlier, shows them, and lets the user change
 * the lane, date, time and service list. onCreate fills the view and starts a price calculation,
 * and every service removal runs that calculation again. Save and print both go through doSave,
 * which reads the current serviceLane and dateStart at that moment. A successful save either
 * closes the screen or opens printing, and any result coming back from printing also closes the
 * screen.
 */
package admin.draveren.me.rw_operator.view.reservationedit.step4

import admin.draveren.me.rw_operator.business.interactors.reservation.standart.ReservationInteractor
import admin.draveren.me.rw_operator.business.interactors.services.ServicesInteractor
import admin.draveren.me.rw_operator.data.dto.ChannelDto
import admin.draveren.me.rw_operator.data.dto.ClientDto
import admin.draveren.me.rw_operator.data.dto.EmployeeDto
import admin.draveren.me.rw_operator.data.dto.EmployeeParticipationDto
import admin.draveren.me.rw_operator.data.dto.ReservationFullDto
import admin.draveren.me.rw_operator.data.dto.ServiceLaneDto
import admin.draveren.me.rw_operator.data.dto.WashServiceDto
import admin.draveren.me.rw_operator.utils.IO
import admin.draveren.me.rw_operator.utils.UI
import admin.draveren.me.rw_operator.utils.getDisplayDateTimeFormat
import admin.draveren.me.rw_operator.utils.isNullSum
import admin.draveren.me.rw_operator.utils.logD
import admin.draveren.me.rw_operator.utils.plusDays
import admin.draveren.me.rw_operator.view.base.BaseMvpPresenter

import android.content.Intent

import java.util.Calendar
import java.util.Date

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ReservationFinishPresenter(
    private val reservationInteractor: ReservationInteractor,
    private val servicesInteractor: ServicesInteractor,
    private var serviceLane: ServiceLaneDto,
    private var dateStart: Date,
    private val channel: ChannelDto,
    private val client: ClientDto,
    private val services: ArrayList<WashServiceDto>,
    private val servicesComment: String?,
    private val isManuallyEmployees: Boolean,
    private val employees: List<EmployeeDto>,
    private val employeeParticipationList: List<EmployeeParticipationDto>,
    private var serviceLanes: List<ServiceLaneDto>

) : BaseMvpPresenter<ReservationFinishContract.View>(), ReservationFinishContract.Presenter {

    /**
     * onResult matches the print screen's result by this code alone; the result code is not
     * checked.
     */
    private val REQUEST_CODE_PRINT_SERVICES = 2313

    /**
     * Uses the interactor's time zone, the same zone the Calendar edits in onDateSelected and
     * onTimeSelected use, so the shown time matches the stored one.
     */
    private val dateFormatter = getDisplayDateTimeFormat("dd.MM.yyyy HH:mm")
        .also { it.timeZone = reservationInteractor.getTimeZone() }


    override fun onCreate() {
        super.onCreate()
        // With no lane list, the current lane becomes the only choice so the find below succeeds.
        // A non-empty list without the current lane's id makes the !! throw.
        if (serviceLanes.isEmpty()) {
            serviceLanes = listOf(serviceLane)
        }
        view.setPostList(serviceLanes, serviceLanes.find { it.id == serviceLane.id }!!)

        var dateStartString = dateFormatter.format(dateStart)
        view.setEntryData(dateStartString, channel)

        view.setClientAndVehicleData(client)

        view.setServices(services, servicesComment)
        loadServicesPrice()
        view.setEmployeesData(employees)
    }

    private fun loadServicesPrice() {
        view.showServicesPriceProgress()

        // Failures that isThrowableBlock accepts go to handleThrowable; any other failure shows a
        // price-calculation error instead.
        launch(UI + CoroutineExceptionHandler { _, t ->
            t.printStackTrace()
            if (isThrowableBlock(t)) {
                handleThrowable(t)
            } else {
                view.showErrorServicesCalculated()
            }
        }) {

            // The calculation runs on IO and its result is applied to the view on UI.
            val calculated = withContext(IO) { servicesInteractor.calculateServices(services) }

            view.setServicesCalculated(
                calculated.count,
                calculated.price_without_discount,
                calculated.discount,
                calculated.price_with_discount,
                calculated.duration
            )
        }
    }

    override fun onStart() {
        super.onStart()
        // The print button shows when the interactor reports the services as changed or when it
        // allows printing a check.
        view.setVisiblePrintButton(reservationInteractor.isNotEqualsServices(services) || reservationInteractor.canPrintCheck())
    }


    override fun onSaveClick() {
        doSave {
            view.setResultOkAndClose()
        }
    }

    override fun onItemRemove(washServiceDto: WashServiceDto): Boolean {
        // At least one service must remain; returning false tells the caller the item was kept.
        if (services.size == 1) {
            view.showErrorSingleServices()
            return false
        }
        services.remove(washServiceDto)
        view.removeService(washServiceDto)
        // The interactor is told about the shorter list before the price is recalculated for it.
        servicesInteractor.notifyServicesUpdated(services)
        loadServicesPrice()
        return true
    }

    override fun onPrintClick() {
        // Printing is refused when services.isNullSum() holds. Otherwise the reservation is saved
        // first, so the print screen gets the saved reservation.
        if (services.isNullSum()) {
            view.showErrorEmptySum()
            return
        }
        doSave {
            view.openPrintServiceScreen(it, services, REQUEST_CODE_PRINT_SERVICES)
        }
    }

    override fun onDateTimeClick() {
        // Choices run from now up to 30 days past today.
        view.pickDate(dateStart, Date(), Date().plusDays(30))
    }

    override fun onDateSelected(year: Int, month: Int, day: Int) {
        // Only year, month and day are replaced, so the time of day from dateStart stays; month
        // follows Calendar's zero-based numbering. The time picker opens next.
        dateStart = Calendar.getInstance().also {
            it.timeZone = reservationInteractor.getTimeZone()
            it.time = dateStart
            it.set(year, month, day)
        }.time
        view.setEntryData(dateFormatter.format(dateStart), channel)
        view.pickTime(dateStart)
    }

    override fun onTimeSelected(hour: Int, minute: Int) {
        // Hour and minute are replaced, while seconds and milliseconds carry over from the
        // previous dateStart.
        dateStart = Calendar.getInstance().also {
            it.timeZone = reservationInteractor.getTimeZone()
            it.time = dateStart
            it[Calendar.HOUR_OF_DAY] = hour
            it[Calendar.MINUTE] = minute
        }.time
        view.setEntryData(dateFormatter.format(dateStart), channel)
    }

    private fun doSave(success: (ReservationFullDto) -> Unit) {
        view.showSavingProgress()
        // On failure the success callback never runs; an error with the exception message is shown
        // and progress is hidden.
        launch(UI + CoroutineExceptionHandler { _, t ->
            handleThrowable(t)
            view.showErrorSaveReservation(t.message)
            view.hideProgress()
        }) {
            val response = withContext(IO) {
                // Car type groups come from the client's vehicle, and an empty price list is
                // passed.
                reservationInteractor.saveReservation(
                    serviceLaneId = serviceLane.id,
                    isManuallyEmployees = isManuallyEmployees,
                    servicesWashList = services,
                    employees = employees,
                    employeeParticipations = employeeParticipationList,
                    carTypesGroups = client.vehicle.carsCarTypes,
                    priceLists = listOf(),
                    startDate = dateStart,
                    comment = servicesComment
                )
            }
            // Progress is hidden before the callback, so a callback that opens another screen
            // leaves no spinner behind.
            view.hideProgress()
            success.invoke(response)

        }
    }

    override fun onPostChanged(post: ServiceLaneDto) {
        // The new lane is only stored; it takes effect at the next save and does not trigger a
        // price recalculation.
        serviceLane = post
        logD(this, "ServiceLane changed: ${post.name}")
    }

    override fun onResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_CODE_PRINT_SERVICES -> view.setResultOkAndClose()
        }
    }

    override fun onBackClick() {
        view.onBack()
    }
}
