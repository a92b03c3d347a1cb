/*
 * Connects the cashbox and acquiring hardware connectors with the server API and session state, so
 * the app can print fiscal checks and open and close cash shifts. Hardware calls that report back
 * through ActionListener callbacks become suspending calls through suspendCoroutine. Every
 * connector error goes through parseException, so callers only see AppException subclasses. Server
 * calls read session, organization and service location from SessionRepository. Shift open and
 * close write the resulting shift back there, which isShiftIsEmpty and isShiftIsExceeded then
 * read. Shift operations contact the server first and the device second, and the device steps are
 * skipped when the device flags are false.
 */
package admin.draveren.me.rw_operator.business.interactors.printcheck

import admin.draveren.me.rw_operator.data.dto.CalculatePaymentsDto
import admin.draveren.me.rw_operator.data.dto.CashShiftDto
import admin.draveren.me.rw_operator.data.dto.PaymentDestinationDto
import admin.draveren.me.rw_operator.data.dto.PaymentTypeDto
import admin.draveren.me.rw_operator.data.dto.ReservationFullDto
import admin.draveren.me.rw_operator.data.dto.WashServiceDto
import admin.draveren.me.rw_operator.data.exceptions.AppException
import admin.draveren.me.rw_operator.data.exceptions.PrintException
import admin.draveren.me.rw_operator.data.exceptions.PrintableDocumentExistException
import admin.draveren.me.rw_operator.data.repository.db.dao.PaymentDestinationDao
import admin.draveren.me.rw_operator.data.repository.db.dao.PrintableDocsDao
import admin.draveren.me.rw_operator.data.repository.db.entity.dto.PrintableDocument
import admin.draveren.me.rw_operator.data.repository.network.NetworkRepository
import admin.draveren.me.rw_operator.data.repository.session.SessionRepository
import admin.draveren.me.rw_operator.data.draverenApi.requests.CalculateReservationRequest
import admin.draveren.me.rw_operator.data.draverenApi.requests.PrintRequest
import admin.draveren.me.rw_operator.data.draverenApi.requests.dto.EmployeeParticipation
import admin.draveren.me.rw_operator.data.draverenApi.requests.dto.PaymentType
import admin.draveren.me.rw_operator.data.draverenApi.requests.dto.Photo
import admin.draveren.me.rw_operator.data.draverenApi.requests.dto.WashService
import admin.draveren.me.rw_operator.data.draverenApi.requests.reservation.Car
import admin.draveren.me.rw_operator.data.draverenApi.requests.reservation.EmployeeId
import admin.draveren.me.rw_operator.data.draverenApi.responses.dto.RequestCheckDetailsResponse
import admin.draveren.me.rw_operator.utils.apiDateFormat
import admin.draveren.me.rw_operator.utils.formatDate
import admin.draveren.me.rw_operator.utils.logCrashlytics
import admin.draveren.me.rw_operator.utils.logCrashlyticsException
import admin.draveren.me.rw_operator.utils.mappers.mapToLocal
import admin.draveren.me.rw_operator.utils.mapToRequest
import admin.draveren.me.rw_operator.utils.toApiDate

import com.google.gson.Gson
import com.draveren.acquiring.api.connector.AcquiringConnector
import com.draveren.cashbox.api.connector.ActionListener
import com.draveren.cashbox.api.connector.CashboxConnector
import com.draveren.cashbox.api.entity.Check
import com.draveren.cashbox.api.entity.FiscalInfo
import com.draveren.cashbox.api.exceptions.AmountDoNotMatchException
import com.draveren.cashbox.api.exceptions.CashboxException
import com.draveren.cashbox.api.exceptions.ConnectorInitializeException
import com.draveren.cashbox.api.exceptions.UnknownException

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * isCashboxDevice gates the device steps of openShift and closeShift and the result of
 * saveReservation. isCashboxAcquiringDevice gates acquiring reconciliation in closeShift and the
 * answer of isUseAcquiring.
 */
class CashboxInteractorImpl(
    private val sessionRepository: SessionRepository,
    private val networkRepository: NetworkRepository,
    private val printableDocsDao: PrintableDocsDao,
    private val paymentDestinationDao: PaymentDestinationDao,
    private val cashboxConnector: CashboxConnector,
    private val acquiringConnector: AcquiringConnector,
    private val isCashboxDevice: Boolean,
    private val isCashboxAcquiringDevice: Boolean
) : CashboxInteractor {

    /**
     * Falls back to an empty string when no cashier name is stored; openShift and closeShift pass
     * this value to the cashbox connector.
     */
    override val employee get() = sessionRepository.cashierName ?: ""

    /**
     * Suspends until the connector calls back: onSuccess resumes with Unit, and onError rethrows
     * in the caller the AppException built by parseException. The connector must invoke exactly
     * one callback exactly once, because resuming the same continuation twice throws
     * IllegalStateException.
     */
    override suspend fun printCheck(check: Check): Unit = suspendCoroutine { continuation ->
        cashboxConnector.printCheck(check, object : ActionListener {
            override fun onSuccess() { continuation.resume(Unit) }
            override fun onError(cashboxException: CashboxException) {
                continuation.resumeWithException(parseException(cashboxException))
            }
        })
    }

    /**
     * Uses the same callback-to-coroutine bridge as printCheck, here for the connector's
     * refusalCheck; errors surface as the AppException from parseException.
     */
    override suspend fun refusalCheck(check: Check): Unit = suspendCoroutine { continuation ->
        cashboxConnector.refusalCheck(check, object : ActionListener {
            override fun onSuccess() { continuation.resume(Unit) }
            override fun onError(cashboxException: CashboxException) {
                continuation.resumeWithException(parseException(cashboxException))
            }
        })
    }

    /**
     * Prints the X report through the same listener bridge; it takes no arguments and changes no
     * session state.
     */
    override suspend fun printXreport() = suspendCoroutine<Unit> { continuation ->
        cashboxConnector.printXReport(object : ActionListener {
            override fun onSuccess() { continuation.resume(Unit) }
            override fun onError(cashboxException: CashboxException) {
                continuation.resumeWithException(parseException(cashboxException))
            }
        })
    }

    /**
     * Reads the destinations from the local database, not the network. The first and fourth
     * constructor arguments are always null, and label, id, payment type and device identifier are
     * copied across.
     */
    override suspend fun getPaymentDestinations(): List<PaymentDestinationDto> = paymentDestinationDao.getAll().map {
        PaymentDestinationDto(
            null,
            it.label,
            it.id,
            null,
            it.payment_type,
            it.device_identifier
        )
    }

    /**
     * Sends the whole reservation to the server and returns true only when the response asks for a
     * fiscal check and this device is a cashbox. The network call always runs, since the left side
     * of the && is evaluated first. A response with null data throws NullPointerException from !!.
     * Null payments, employees and participation lists are sent as empty lists, while a null
     * recognizedPhotos stays null.
     */
    override suspend fun saveReservation(reservation: ReservationFullDto): Boolean =
        networkRepository.updateReservation(
        session = sessionRepository.session,
        organizationId = sessionRepository.organizationId,
        reservationId = reservation.id,
        service_location_lane_id = reservation.serviceLocationLaneId,
        time_start = formatDate(reservation.timeStart, apiDateFormat),
        time_duration = reservation.full_duration,
        pre_reservation_id = null,
        set_employees_manually = reservation.isManuallyEmployees,
        car = Car(
            id = reservation.client.vehicle.carId,
            tag = reservation.client.vehicle.carNumber,
            car_make_id = reservation.client.vehicle.vehicleBrand.id,
            car_model_id = reservation.client.vehicle.vehicleModel.id,
            car_year = reservation.client.vehicle.year,
            car_vin = reservation.client.vehicle.vin,
            car_color = reservation.client.vehicle.color,
            car_cars_types = reservation.client.vehicle.carsCarTypes.mapToRequest(),
            contractor = Car.Contractor(
                id = reservation.client.contractorId,
                name = reservation.client.name,
                phone = reservation.client.phone,
                date_of_birth = reservation.client.birthDate?.toApiDate(),
                sex = reservation.client.sex.toApiGender(),
                additional_info = reservation.client.comment,
                users_price_lists = emptyList()
            )
        ),
        services = reservation.attachedServices.map {
            // Only id, count, price and discount are set for each service here, whereas
            // calculatePayments also sends duration.
            WashService(
                id = it.id,
                count = it.count,
                price = it.price,
                discount = it.discount
            )
        },
        payments = ArrayList<PaymentType>().apply {
            // mapTo appends into the list being built, so a null payments list leaves it empty
            // rather than null.
            reservation.payments?.mapTo(this) { it.mapToRequest() }
        },
        selected_employees_id = reservation.employees?.map { EmployeeId(it.id) } ?: emptyList(),
        manual_employee_participation = reservation.employeesParticipation?.map {
            EmployeeParticipation(
                job_id = it.job_id,
                service_id = it.service_id,
                employee_id = it.employee_id,
                participation_percentage = it.participation_percentage,
                manual = it.manual
            )
        } ?: emptyList(),
        recognizedPhotos = reservation.recognizedPhotos?.map { Photo(it.id) },
        customer_tags = emptyList(),
        comment = reservation.comments,
        channel = reservation.channel
    ).data!!.should_print_fiscal_check && isCashboxDevice

    /**
     * Changes the caller's reservation before saving, so the new payments stay on that object even
     * if the server call throws.
     */
    override suspend fun resetPaymentReservation(newPayments: List<PaymentTypeDto>, reservation: ReservationFullDto): Boolean {
        reservation.payments = newPayments
        return saveReservation(reservation)
    }

    /**
     * Looks up the printable document stored under the "module_kassa" key each time the property
     * is read; printRequest rejects a null document.
     */
    override val printableDocument get() = printableDocsDao.getDocument("module_kassa")

    override suspend fun printRequest(printableDocument: PrintableDocument?,
                                      reservation: ReservationFullDto,
                                      paymentTypes: List<PaymentTypeDto>,
                                      services: List<WashServiceDto>): String {
        // This check runs before any network traffic, so a missing document fails at once with
        // PrintableDocumentExistException; after it, printableDocument is smart-cast to non-null.
        printableDocument ?: throw PrintableDocumentExistException("printableDocument == null")
        // Returns the uuid from the server response; only the document id, the reservation id and
        // the service location go into the request.
        return networkRepository.printRequest(
        session = sessionRepository.session,
        organizationId = sessionRepository.organizationId,
        printRequest = PrintRequest(
            service_location_id = sessionRepository.serviceLocationId,
            target_id = reservation.id,
            printable_documents = listOf(
                PrintRequest.PrintableDocument(
                    id = printableDocument.id
                )
            )
        )
    ).uuid
    }

    override suspend fun calculatePayments(reservation: ReservationFullDto,
                                           paymentTypesSelected: List<PaymentTypeDto>,
                                           services: List<WashServiceDto>): CalculatePaymentsDto {
        // Builds the payment list from the already-printed saved payments first, followed by the
        // newly selected ones, and drops saved payments that were not printed. For example, saved
        // [A printed, B not printed] with selected [C] gives [A, C], and saved null with selected
        // [C] gives [C].
        val paymentTypes = ArrayList<PaymentType>().apply {
            reservation.payments?.filter { it.printed() }?.mapTo(this) { it.mapToRequest() }
            paymentTypesSelected.mapTo(this) { it.mapToRequest() }
        }
        return networkRepository.calculatePayments(
            session = sessionRepository.session,
            organizationId = sessionRepository.organizationId,
            calculateRequest = CalculateReservationRequest(
                service_location_id = sessionRepository.serviceLocationId,
                car_id = reservation.client.vehicle.carId,
                car_model_id = reservation.client.vehicle.vehicleModel.id,
                payments = paymentTypes,
                services = services.map {
                    CalculateReservationRequest.Service(
                        id = it.id,
                        count = it.count,
                        price = it.price,
                        duration = it.duration,
                        discount = it.discount
                    )
                },
                null,
                null
            )
        )!!.run {
            // The response must be non-null or the !! throws; its fields are copied one to one,
            // with remaining_amount becoming remainingAmount.
            CalculatePaymentsDto(
                count = count,
                price_without_discount = price_without_discount,
                price_with_discount = price_with_discount,
                remainingAmount = remaining_amount,
                discount = discount,
                duration = duration
            )
        }
    }

    /**
     * Throws NullPointerException when the response carries no data; unlike the other server
     * calls, no session or organization is passed.
     */
    override suspend fun getRequestDetails(requestId: String): RequestCheckDetailsResponse.Data =
        networkRepository.getRequestCheckDetails(requestId).data!!

    override suspend fun openShift(): CashShiftDto {
        // The server shift is opened and stored in the session before the device is touched. If
        // the cashbox then fails, the session still holds the opened server shift while the caller
        // gets the exception.
        val cashShift = networkRepository.openCashShift(
            session = sessionRepository.session,
            organizationId = sessionRepository.organizationId,
            serviceLocationId = sessionRepository.serviceLocationId
        ).data!!.mapToLocal()
        sessionRepository.cashShift = cashShift
        // On a non-cashbox device the server shift is returned at once; on a cashbox the same
        // shift object is returned only after the device confirms.
        return if (isCashboxDevice) {
            suspendCoroutine { continuation ->
                cashboxConnector.openCashShift(employee, object : ActionListener {
                    override fun onSuccess() { continuation.resume(cashShift) }
                    override fun onError(cashboxException: CashboxException) {
                        continuation.resumeWithException(parseException(cashboxException))
                    }
                })
            }
        } else cashShift
    }

    override suspend fun closeShift(): CashShiftDto {
        val session = sessionRepository.session
        val organizationId = sessionRepository.organizationId
        // Needs a current shift with a non-null id in the session, or !! throws before any request
        // is sent. The close response is mapped but discarded; the shift kept is the one fetched
        // next.
        networkRepository.closeCashShift(
            session = session,
            organizationId = organizationId,
            cashShiftId = (sessionRepository.cashShift!!.id)!!
        ).data!!.mapToLocal()
        // Reads back whatever shift the server now reports as current and stores it in the session
        // before any device step, so non-cashbox devices return here with it.
        val cashShift = networkRepository.getCurrentCashShift(
            session = session,
            organizationId = organizationId,
            serviceLocationId = sessionRepository.serviceLocationId
        ).data!!.mapToLocal()
        sessionRepository.cashShift = cashShift
        if (!isCashboxDevice) return cashShift
        // Run acquiring reconciliation before closing the cashbox shift
        if (isCashboxAcquiringDevice && acquiringConnector.isConnected() && acquiringConnector.isReady())
            // Reconciliation runs only when the device is set up for acquiring and the terminal
            // reports both connected and ready. Otherwise it is skipped without notice and the
            // cashbox shift still closes. Its result is only logged, not checked.
            logCrashlytics("Reconciliation: " + acquiringConnector.closeShift())
        // The returned shift is the one fetched from the server, delivered once the cashbox
        // confirms its close.
        return suspendCoroutine { continuation ->
            cashboxConnector.closeCashShift(employee, object : ActionListener {
                override fun onSuccess() { continuation.resume(cashShift) }
                override fun onError(cashboxException: CashboxException) {
                    continuation.resumeWithException(parseException(cashboxException))
                }
            })
        }
    }

    /**
     * Serializes the fiscal info to JSON text with a new Gson instance; a null fiscalInfo sends
     * null text rather than the string "null".
     */
    override suspend fun logSuccess(requestId: String, fiscalInfo: FiscalInfo?, json: String?): Boolean =
        networkRepository.logSuccess(
            requestId = requestId,
            text = if (fiscalInfo != null) Gson().toJson(fiscalInfo) else null,
            json = json
        )

    /**
     * Overload for a Check, with the same null handling. Because both overloads take a nullable
     * second parameter, a bare null argument would be ambiguous, so callers must pass a typed
     * value.
     */
    override suspend fun logSuccess(requestId: String, check: Check?, json: String?): Boolean =
        networkRepository.logSuccess(
            requestId = requestId,
            text = if (check != null) Gson().toJson(check) else null,
            json = json
        )

    override suspend fun logError(requestId: String, text: String, json: String?): Boolean =
        networkRepository.logError(
            requestId = requestId,
            text = text,
            json = json
        )

    /**
     * Reuses the info log, putting the operation name in the requestId slot with the fixed text
     * "cancel".
     */
    override suspend fun logCancel(operation: String): Boolean =
        networkRepository.logInfo(
            requestId = operation,
            text = "cancel",
            json = null
        )

    override val organizationId get() = sessionRepository.organizationId

    /**
     * With no shift in the session, the shift counts as empty.
     */
    override fun isShiftIsEmpty() = sessionRepository.cashShift?.isEmptyCashShift() ?: true

    /**
     * With no shift in the session, the shift counts as not exceeded.
     */
    override fun isShiftIsExceeded() = sessionRepository.cashShift?.isExceedCashShift() ?: false

    /**
     * Acquiring is used only when both the session setting and the device flag are on.
     */
    override fun isUseAcquiring() = sessionRepository.isUseAcquiring && isCashboxAcquiringDevice

    override fun isCashboxAttached() = sessionRepository.isUsingKassa

    /**
     * Logs every connector exception before mapping it. The when has no else branch, so it
     * compiles only because these three cases cover every CashboxException subtype. The first two
     * cases get fixed user-facing messages, and UnknownException passes its own localized message
     * through.
     */
    internal fun parseException(cashboxException: CashboxException): AppException {
        logCrashlyticsException(cashboxException)
        return when(cashboxException) {
            is ConnectorInitializeException -> {
                PrintException("Ошибка подключения к модулю кассы")
            }
            is AmountDoNotMatchException -> {
                PrintException("Cумма по чеку не совпадает с суммой по оплатам")
            }
            is UnknownException -> {
                PrintException(cashboxException.localizedMessage)
            }
        }
    }

    override val taxMode get() = sessionRepository.taxMode
}
