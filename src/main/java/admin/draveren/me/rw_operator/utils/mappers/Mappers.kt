/*
 * Extension functions turn server response models (sign-in user, service lanes, reservations,
 * employees, cash shifts, statistics dates) into the app's local DTOs, and turn a few local values
 * back into request models. Lane mapping hands the current and the next reservation to the
 * nullable reservation mapper, so a missing reservation stays null. The mappers keep no state and
 * need no call order. Each `when` expression here has no `else` branch, so every source value must
 * be listed, and a value left out stops the code compiling.
 */
package admin.draveren.me.rw_operator.utils.mappers

import admin.draveren.me.rw_operator.data.dto.CashShiftDto
import admin.draveren.me.rw_operator.data.dto.ChannelDto
import admin.draveren.me.rw_operator.data.dto.EmployeeDto
import admin.draveren.me.rw_operator.data.dto.ReservationDto
import admin.draveren.me.rw_operator.data.dto.ServiceLaneFullDto
import admin.draveren.me.rw_operator.data.dto.StatisticsByCashShiftDto
import admin.draveren.me.rw_operator.data.dto.StatisticsByDayDto
import admin.draveren.me.rw_operator.data.dto.UserLoginDto
import admin.draveren.me.rw_operator.data.draverenApi.requests.dto.Channel
import admin.draveren.me.rw_operator.data.draverenApi.responses.CashShiftResponse
import admin.draveren.me.rw_operator.data.draverenApi.responses.ReservationResponse
import admin.draveren.me.rw_operator.data.draverenApi.responses.SignInResponse
import admin.draveren.me.rw_operator.data.draverenApi.responses.StatisticsByDayResponse
import admin.draveren.me.rw_operator.data.draverenApi.responses.dto.CurrentServiceLanesResponse
import admin.draveren.me.rw_operator.data.draverenApi.responses.dto.Employee
import admin.draveren.me.rw_operator.data.draverenApi.responses.dto.ReservationStatus

fun SignInResponse.UserData.mapToUser() = UserLoginDto(
    id = id,
    organizationId = organization_id,
    name = name,
    phone = phone,
    email = email,
    serviceLocationId = service_location_id
)

/**
 * BUSY and FREE map by name to the local lane status.
 */
fun CurrentServiceLanesResponse.ServiceLocationLane.getMappedPost() = ServiceLaneFullDto(
    id = id,
    name = name,
    status = when (status) {
        CurrentServiceLanesResponse.Status.BUSY -> ServiceLaneFullDto.Status.BUSY
        CurrentServiceLanesResponse.Status.FREE -> ServiceLaneFullDto.Status.FREE
    },
    reservation = reservation?.getReservationMappedOrNull(),
    nextReservation = nextReservation?.getReservationMappedOrNull()
)

/**
 * The receiver may be null. The safe call then returns null without calling getReservationMapped.
 */
fun ReservationResponse.ReservationData?.getReservationMappedOrNull(): ReservationDto? =
    this?.getReservationMapped()

fun ReservationStatus.getMappedStatus(): ReservationDto.Status {
    return when (this) {
        ReservationStatus.WORKING_PAID -> ReservationDto.Status.WORKING_PAID
        ReservationStatus.WORKING_NOT_PAID -> ReservationDto.Status.WORKING_NOT_PAID
        ReservationStatus.WAITING_CLIENT_NOT_PAID -> ReservationDto.Status.WAITING_CLIENT_NOT_PAID
        // The source constant has no paid suffix, but it maps to the local WAITING_CLIENT_PAID.
        ReservationStatus.WAITING_CLIENT -> ReservationDto.Status.WAITING_CLIENT_PAID
        ReservationStatus.COMPLETED_NOT_PAID -> ReservationDto.Status.COMPLETED_NOT_PAID
        ReservationStatus.COMPLETED_PAID -> ReservationDto.Status.COMPLETED_PAID
        ReservationStatus.NOT_COMPLETED_NOT_PAID -> ReservationDto.Status.NOT_COMPLETED_NOT_PAID
        ReservationStatus.NOT_COMPLETED_PAID -> ReservationDto.Status.NOT_COMPLETED_PAID
    }
}

/**
 * A null job stays null. Otherwise it goes through the Job mapper below, which is chosen by its
 * receiver type.
 */
fun Employee.mapToLocal() = EmployeeDto(
    id = id,
    name = name,
    phone = phone,
    role = role,
    job = job?.mapToLocal()
)

fun Employee.Job.mapToLocal() = EmployeeDto.Job(
    id = id,
    name = name
)
/**
 * The fully qualified name is needed because the imported Employee is the response type, not the
 * request type.
 */
fun EmployeeDto.Job.mapToRequest() = admin.draveren.me.rw_operator.data.draverenApi.requests.dto.Employee.Job(
    id = id,
    name = name
)

/**
 * Maps an Avatar to a new Avatar of the same type, copying only url.
 */
fun StatisticsByCashShiftDto.Avatar.mapToLocal() = StatisticsByCashShiftDto.Avatar(
    url = url
)

fun StatisticsByDayResponse.Date.mapToLocal() = StatisticsByDayDto.Date(
    from = from,
    to = to
)

/**
 * Fields copy one-to-one. starter and ender keep only id and name, and a null starter or ender
 * stays null.
 */
fun CashShiftResponse.CashShift.mapToLocal() = CashShiftDto(
    id = id,
    number = number,
    started_at = started_at,
    ended_at = ended_at,
    started_id = started_id,
    ender_id = ender_id,
    created_at = created_at,
    updated_at = updated_at,
    service_location_id = service_location_id,
    organization_id = organization_id,
    duration = duration,
    ordinal = ordinal,
    cash_register_device_id = cash_register_device_id,
    starter = starter?.let { CashShiftDto.Employee(it.id, it.name) },
    ender = ender?.let { CashShiftDto.Employee(it.id, it.name) }
)

// Replaces the contents of the list; a read-only list is copied first, so only mutable lists change in place.
fun <E> List<E>.reset(newList: Collection<E>) {
    // In Kotlin an ArrayList is also a MutableList, so the first check decides the branch. If the
    // receiver itself is passed as newList, clear() empties it before addAll reads it, and the
    // list ends up empty.
    val list: MutableList<E> =
        if (this is MutableList<E> || this is ArrayList<E>) this as MutableList<E> else this.toMutableList()
    list.apply {
        clear()
        addAll(newList)
    }
}

/**
 * UNKNOWN has no request counterpart and yields null. Every other constant maps to the request
 * value of the same name.
 */
fun ChannelDto.toRequest(): Channel? {
    return when (this) {
        ChannelDto.UNKNOWN -> null
        ChannelDto.MOBILE -> Channel.MOBILE
        ChannelDto.OFFLINE -> Channel.OFFLINE
        ChannelDto.MOBILE_TAXI -> Channel.MOBILE_TAXI
        ChannelDto.MOBILE_INDIVIDUAL -> Channel.MOBILE_INDIVIDUAL
        ChannelDto.MOBILE_GAZPROM_NEFT -> Channel.MOBILE_GAZPROM_NEFT
    }
}
