/*
 * Declares the suspending operations on one reservation: loading it, listing its assigned
 * employees who are on shift, pricing a list of wash services, and moving it to finished,
 * waiting-for-client, back-in-work or cancelled state.
 */
package admin.draveren.me.rw_operator.business.interactors.reservationdetails

import admin.draveren.me.rw_operator.data.dto.CalculateServicesDto
import admin.draveren.me.rw_operator.data.dto.EmployeeDto
import admin.draveren.me.rw_operator.data.dto.ReservationFullDto
import admin.draveren.me.rw_operator.data.dto.WashServiceDto

interface ReservationDetailsInteractor{
    suspend fun loadReservation(): ReservationFullDto
    /**
     * The reservation's time window and employee list decide which employees are returned.
     */
    suspend fun getWorkingEmployees(reservation: ReservationFullDto): List<EmployeeDto>
    suspend fun calculateServices(servicesWashList: List<WashServiceDto>): CalculateServicesDto
    suspend fun finishReservationAtCurrentTime(): ReservationFullDto
    suspend fun finishReservationPlannedTime(): ReservationFullDto
    suspend fun finishWorkWaitClient(): ReservationFullDto
    suspend fun returnToWork(): ReservationFullDto
    suspend fun cancelReservation(): ReservationFullDto
}
