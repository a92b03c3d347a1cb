/*
 * Implements the reservation operations for a single reservation id given at construction. Loading
 * and pricing send the session and organization id from sessionRepository with the request, and
 * pricing also sends the service location. The state-change calls pass only the id. Each
 * reservation response is unwrapped to ReservationData and mapped to ReservationFullDto, and only
 * loadReservation stores the mapped result in reservationFull.
 */
package admin.draveren.me.rw_operator.business.interactors.reservationdetails

import admin.draveren.me.rw_operator.business.interactors.printcheck.CashboxInteractor
import admin.draveren.me.rw_operator.data.dto.CalculateServicesDto
import admin.draveren.me.rw_operator.data.dto.EmployeeDto
import admin.draveren.me.rw_operator.data.dto.ReservationFullDto
import admin.draveren.me.rw_operator.data.dto.WashServiceDto
import admin.draveren.me.rw_operator.data.repository.network.NetworkRepository
import admin.draveren.me.rw_operator.data.repository.session.SessionRepository
import admin.draveren.me.rw_operator.data.draverenApi.requests.CalculateServicesRequest
import admin.draveren.me.rw_operator.data.draverenApi.responses.dto.ReservationFullResponse.ReservationData
import admin.draveren.me.rw_operator.utils.mappers.mapToLocal
import admin.draveren.me.rw_operator.utils.mappers.getReservationMapped

import android.content.Context

class ReservationDetailsInteractorImpl(
    private val context: Context,
    private var reservationId: Long,

    private val sessionRepository: SessionRepository,
    private val networkRepository: NetworkRepository,
    private val cashboxInteractor: CashboxInteractor
) : ReservationDetailsInteractor {

    /**
     * Set only by loadReservation; the state-change methods return fresh data without updating it.
     */
    private var reservationFull: ReservationFullDto? = null

    /*
     * загрузка данных резерва
     */
    override suspend fun loadReservation(): ReservationFullDto {
        //На основе текущей сессии
        val reservationResponse =  networkRepository.getReservationFull(sessionRepository.session,
            sessionRepository.organizationId, reservationId
        )
        // Throws if the response carries no data, and the cast fails if the payload is not
        // ReservationData.
        val reservation = reservationResponse.data!! as ReservationData
        reservationFull = reservation.getReservationMapped()

        return reservationFull!!
    }

    /*
     * работающие сотрудники, назначенные на резерв
     */
    override suspend fun getWorkingEmployees(reservation: ReservationFullDto): List<EmployeeDto> {
        // Fetches everyone working between the reservation's start and end, then keeps only those
        // whose id appears in reservation.employees, so a null employee list yields an empty
        // result. Example: if employees 1, 2 and 3 are on shift and 2 and 5 are assigned, only
        // employee 2 is returned, in the network list's order.
        val result = networkRepository.getWorkingEmployees(
            reservation.timeStart,
            reservation.timeEnd
        ).filter { employeeDto ->
            reservation.employees?.any { it.id == employeeDto.id } ?: false
        }.map { it.mapToLocal() }
        return result
    }

    override suspend fun calculateServices(servicesWashList: List<WashServiceDto>): CalculateServicesDto {
        //На основе текущей сессии
        val result = networkRepository.calculateServices(sessionRepository.session,
            sessionRepository.organizationId,
            CalculateServicesRequest(
                sessionRepository.serviceLocationId,
                servicesWashList.map {
                    // Each service becomes one request entry carrying its id, count, price,
                    // duration and discount. An empty list still sends a request.
                    CalculateServicesRequest.Service(
                        it.id, it.count, it.price, it.duration, it.discount
                    )
                }
            )
        )
        // Copies the server totals field by field: count, price before and after discount,
        // discount and duration.
        return CalculateServicesDto(
            result.count,
            result.price_without_discount,
            result.price_with_discount,
            result.discount,
            result.duration)
    }


    /**
     * Asks the server to finish the reservation now. The response is mapped as in loadReservation
     * and fails the same way on missing data.
     */
    override suspend fun finishReservationAtCurrentTime(): ReservationFullDto {
        val result = networkRepository.finishNowReservation(reservationId)
        val reservation = result.data!! as ReservationData
        return reservation.getReservationMapped()
    }

    override suspend fun finishReservationPlannedTime(): ReservationFullDto {
        val result = networkRepository.finishReservationPlannedTime(reservationId)
        val reservation = result.data!! as ReservationData
        return reservation.getReservationMapped()
    }

    override suspend fun finishWorkWaitClient(): ReservationFullDto {
        val result = networkRepository.finishReservationWaitClient(reservationId)
        val reservation = result.data!! as ReservationData
        return reservation.getReservationMapped()
    }

    override suspend fun returnToWork(): ReservationFullDto {
        val result = networkRepository.backToWorkReservation(reservationId)
        val reservation = result.data!! as ReservationData
        return reservation.getReservationMapped()
    }

    override suspend fun cancelReservation(): ReservationFullDto {
        val result = networkRepository.cancelReservation(reservationId)
        val reservation = result.data!! as ReservationData
        return reservation.getReservationMapped()
    }
}
