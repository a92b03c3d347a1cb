/*
 * Implements the interactor by pairing stored session values with network requests and converting
 * the responses into DTOs. Post, lane-event and full-reservation queries read the session token
 * and organization id from the session repository on every call, so the session must be filled in
 * before they run. Posts and single reservations are unwrapped from the response's data field with
 * !!, so a missing payload throws NullPointerException instead of returning null. Lane events
 * arrive as raw response items and go through the private mapper field by field.
 */
package admin.draveren.me.rw_operator.business.interactors.posts

import admin.draveren.me.rw_operator.data.dto.IdNameModelDto
import admin.draveren.me.rw_operator.data.dto.ReservationDto
import admin.draveren.me.rw_operator.data.dto.ReservationEvent
import admin.draveren.me.rw_operator.data.dto.ReservationFullDto
import admin.draveren.me.rw_operator.data.dto.ServiceLaneFullDto
import admin.draveren.me.rw_operator.data.repository.network.NetworkRepository
import admin.draveren.me.rw_operator.data.repository.session.SessionRepository
import admin.draveren.me.rw_operator.data.draverenApi.responses.LanesEventsResponse
import admin.draveren.me.rw_operator.utils.parseApiDate
import admin.draveren.me.rw_operator.utils.mappers.getMappedPost
import admin.draveren.me.rw_operator.utils.mappers.getMappedStatus
import admin.draveren.me.rw_operator.utils.mappers.getReservationMapped
import admin.draveren.me.rw_operator.utils.mappers.toDto

import java.util.Date

class ServicesLocationInteractorImpl(
    private val sessionRepository: SessionRepository,
    private val networkRepository: NetworkRepository
) : ServicesLocationInteractor {

    /**
     * Each returned post is converted with getMappedPost, and the response order is kept.
     */
    override suspend fun getOperatingPosts(): List<ServiceLaneFullDto> =
        networkRepository.getOperatingPosts(
            sessionRepository.session,
            sessionRepository.organizationId,
            sessionRepository.serviceLocationId
        ).data!!.map { it.getMappedPost() }

    override suspend fun getLanesEvents(startDate: Date, endDate: Date): List<ReservationEvent> {

        // Unlike the other calls, this result is used directly as a list, with no data field to
        // unwrap; each item is passed through mapToLocal.
        return networkRepository.getLanesEvents(
            sessionRepository.session,
            sessionRepository.organizationId,
            sessionRepository.serviceLocationId,
            startDate,
            endDate
        ).map { mapToLocal(it) }
    }

    override val isShiftExpired: Boolean
        get() {
            // A missing cash shift counts as not expired: the null-safe call yields null, and null
            // == true is false.
            val cashShift = sessionRepository.cashShift
            return cashShift?.isExceedCashShift() == true
        }

    override val isNotifyOfUnstableConnection: Boolean
        get() {
            return sessionRepository.isNotifyOfUnstableConnection
        }

    override suspend fun getReservationFull(reservation: ReservationDto): ReservationFullDto =
        networkRepository.getReservationFull(
            sessionRepository.session,
            sessionRepository.organizationId,
            reservation.id
        ).data!!.getReservationMapped()

    /**
     * Only the reservation id is sent; neither this call nor finishReservationPlannedTime reads
     * the session values.
     */
    override suspend fun finishReservationAtCurrentTime(reservation: ReservationDto): ReservationFullDto =
        networkRepository.finishNowReservation(
            reservation.id
        ).data!!.getReservationMapped()

    override suspend fun finishReservationPlannedTime(reservation: ReservationDto): ReservationFullDto =
        networkRepository.finishReservationPlannedTime(
            reservation.id
        ).data!!.getReservationMapped()

    /**
     * The arguments are positional, so their order must match the ReservationEvent constructor's
     * parameter order. business_process_status and servicesFinishedAt are converted only when they
     * are non-null and otherwise pass null, while time_end and time_start are always parsed.
     */
    private fun mapToLocal(lanesEvent: LanesEventsResponse.Data): ReservationEvent =
        ReservationEvent(
            lanesEvent.allDay,
            lanesEvent.attached_services.map {
                // Each attached service is copied by count, id and name in the response order; an
                // empty list yields an empty list.
                ReservationEvent.AttachedService(
                    it.count,
                    it.id,
                    it.name
                )
            },
            ReservationEvent.Car(
                lanesEvent.car.car_make.let { carMake ->
                    IdNameModelDto(
                        carMake.id,
                        carMake.name
                    )
                },
                lanesEvent.car.car_model.let { carModel ->
                    IdNameModelDto(
                        carModel.id,
                        carModel.name
                    )
                },
                lanesEvent.car.contractor.let { contractor ->
                    ReservationEvent.Contractor(
                        contractor.id,
                        contractor.name,
                        contractor.phone
                    )
                },
                lanesEvent.car.id,
                lanesEvent.car.tag
            ),
            lanesEvent.channel.toDto(),
            lanesEvent.className,
            lanesEvent.comments,
            lanesEvent.end,
            lanesEvent.full_duration,
            lanesEvent.fully_paid,
            lanesEvent.id,
            lanesEvent.service_location_lane_id,
            lanesEvent.should_print_fiscal_check_for_kkmserver,
            lanesEvent.should_print_fiscal_check_for_module_kassa,
            lanesEvent.start,
            lanesEvent.business_process_status?.getMappedStatus(),
            lanesEvent.time_end.parseApiDate(),
            lanesEvent.time_start.parseApiDate(),
            lanesEvent.type,
            lanesEvent.price,
            lanesEvent.servicesFinishedAt?.parseApiDate()
        )
}
