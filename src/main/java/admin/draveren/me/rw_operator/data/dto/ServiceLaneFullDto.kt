/*
 * Extends the lane DTO with a status plus current and next reservations, and derives from them
 * whether the lane is paid and its post state with a time period.
 */
package admin.draveren.me.rw_operator.data.dto

import admin.draveren.me.rw_operator.data.draverenApi.responses.dto.TimePeriod
import java.io.Serializable

class ServiceLaneFullDto(
    id: Long,
    name: String,
    val status: Status,
    var reservation: ReservationDto?,
    val nextReservation: ReservationDto?
) : ServiceLaneDto(id, name), Serializable {
    /**
     * Reads the mutable current reservation; false when none is set.
     */
    val isPaid: Boolean
        get() = reservation?.fullyPaid ?: false

    val postState: PostStateDto
        get() = getPostStateAndTime().first

    // A free lane with an upcoming booking reports that booking's time period.
    @Deprecated(message = "")
    fun getPostStateAndTime(): Pair<PostStateDto, TimePeriod> {
        // Stays zero for a free lane with no next booking.
        var period = TimePeriod(0, 0)
        return when (status) {
            Status.FREE -> {
                (nextReservation?.let {
                    period = nextReservation.timePeriod
                    PostStateDto.FREE_RESERVATION
                } ?: PostStateDto.FREE) to period
            }
            Status.BUSY -> {
                // A busy lane without a reservation reports WAITING with the zero period.
                reservation?.run {
                    period = timePeriod
                }
                (reservation?.postState ?: PostStateDto.WAITING) to period
            }
        }
    }

    enum class Status {
        FREE,
        BUSY
    }
}
