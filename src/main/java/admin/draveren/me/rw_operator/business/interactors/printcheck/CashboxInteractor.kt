/*
 * Declares the cashbox contract used for check printing: opening and closing shifts, printing
 * X-reports, and printing or refusing a Check. It also covers shift and acquiring state queries,
 * and building a print request from a reservation with its payment types and services. Further
 * members calculate and reset reservation payments and log the outcome of each request, keyed by
 * request id. Every operation that may touch the device or network is a suspend function, so
 * callers must invoke it from a coroutine.
 */
package admin.draveren.me.rw_operator.business.interactors.printcheck

import admin.draveren.me.rw_operator.data.dto.CalculatePaymentsDto
import admin.draveren.me.rw_operator.data.dto.CashShiftDto
import admin.draveren.me.rw_operator.data.dto.PaymentDestinationDto
import admin.draveren.me.rw_operator.data.dto.PaymentTypeDto
import admin.draveren.me.rw_operator.data.dto.ReservationFullDto
import admin.draveren.me.rw_operator.data.dto.WashServiceDto
import admin.draveren.me.rw_operator.data.repository.db.entity.dto.PrintableDocument
import admin.draveren.me.rw_operator.data.draverenApi.responses.dto.RequestCheckDetailsResponse
import admin.draveren.me.rw_operator.data.draverenApi.responses.dto.TaxationMode

import com.draveren.cashbox.api.entity.Check
import com.draveren.cashbox.api.entity.FiscalInfo

interface CashboxInteractor {
	suspend fun openShift(): CashShiftDto
	suspend fun closeShift(): CashShiftDto
	suspend fun printXreport()
	/**
	 * Takes a ready Check, such as the one CheckMapper.getCheck builds from line items and cash
	 * and card sums.
	 */
	suspend fun printCheck(check: Check)
	suspend fun refusalCheck(check: Check)

	/**
	 * Nullable; CheckMapper falls back to ENVD and warns when it receives null here.
	 */
	val taxMode: TaxationMode?
	fun isCashboxAttached(): Boolean
	fun isShiftIsEmpty(): Boolean
	fun isShiftIsExceeded(): Boolean
	fun isUseAcquiring(): Boolean
	val employee: String?
	val organizationId: Long

	val printableDocument: PrintableDocument?

	suspend fun printRequest(
		printableDocument: PrintableDocument?,
		reservation: ReservationFullDto,
		paymentTypes: List<PaymentTypeDto>,
		services: List<WashServiceDto>
	): String

	suspend fun saveReservation(reservation: ReservationFullDto): Boolean
	suspend fun calculatePayments(
		reservation: ReservationFullDto,
		paymentTypesSelected: List<PaymentTypeDto>,
		services: List<WashServiceDto>
	): CalculatePaymentsDto

	suspend fun resetPaymentReservation(
		newPayments: List<PaymentTypeDto>,
		reservation: ReservationFullDto,
	): Boolean

	suspend fun getRequestDetails(requestId: String): RequestCheckDetailsResponse.Data
	/**
	 * The two logSuccess overloads differ only in whether the result is recorded from a Check or
	 * from a FiscalInfo; both may receive null, along with the raw json.
	 */
	suspend fun logSuccess(requestId: String, check: Check?, json: String?): Boolean
	suspend fun logSuccess(requestId: String, fiscalInfo: FiscalInfo?, json: String?): Boolean
	suspend fun logError(requestId: String, text: String, json: String?): Boolean
	suspend fun logCancel(operation: String): Boolean

	suspend fun getPaymentDestinations(): List<PaymentDestinationDto>

	/**
	 * An empty companion still gives extension functions a CashboxInteractor.Companion receiver to
	 * attach to.
	 */
	companion object
}
