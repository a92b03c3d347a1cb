/*
 * Contract for a reservation screen's logic: the time zone, whether a check may be printed, saving
 * the reservation, and comparing services.
 */
package admin.draveren.me.rw_operator.business.interactors.reservation.standart

import admin.draveren.me.rw_operator.data.dto.CarTypesGroupDto
import admin.draveren.me.rw_operator.data.dto.EmployeeDto
import admin.draveren.me.rw_operator.data.dto.EmployeeParticipationDto
import admin.draveren.me.rw_operator.data.dto.PriceListDto
import admin.draveren.me.rw_operator.data.dto.ReservationFullDto
import admin.draveren.me.rw_operator.data.dto.WashServiceDto

import java.util.Date
import java.util.TimeZone

interface ReservationInteractor {

    fun getTimeZone(): TimeZone

    fun canPrintCheck(): Boolean

    /**
     * Suspends while saving and returns the saved reservation in full form.
     */
    suspend fun saveReservation(
        serviceLaneId: Long,
        isManuallyEmployees: Boolean?,
        servicesWashList: List<WashServiceDto>,
        employees: List<EmployeeDto>?,
        employeeParticipations: List<EmployeeParticipationDto>,
        carTypesGroups: List<CarTypesGroupDto>,
        priceLists: List<PriceListDto>,
        startDate: Date,
        comment: String?
    ): ReservationFullDto

    /**
     * True when the given services differ from the reservation's own services.
     */
    fun isNotEqualsServices(services: List<WashServiceDto>): Boolean

}
