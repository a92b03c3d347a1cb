/*
 * Models a reservation with its time window, car, status and payment flags, and works out from the
 * current clock how it should be shown. Every derived view checks isFuture first, then isExpired,
 * and only then the status, so a reservation that has not started reads as future whatever its
 * status. postState, timePeriod, getColorInt and getReservationStatusLabel share that order. They
 * read the clock on each call, so their results change over time and are not cached.
 */
package admin.draveren.me.rw_operator.data.dto

import admin.draveren.me.rw_operator.R
import admin.draveren.me.rw_operator.data.draverenApi.responses.dto.TimePeriod

import android.content.Context

import androidx.core.content.ContextCompat

import java.io.Serializable
import java.util.Date

open class ReservationDto(
        val id: Long,
        val timeStart: Date,
        val timeEnd: Date,
        val carMake: String?,
        val carModel: String?,
        val carTag: String?,
        val status: Status?,
        val comments: String?,
        val fullyPaid: Boolean,
        val shouldPrintCheck: Boolean,
        val price: String?,
        val servicesFinishedAt: Date?,
        val recognizedPhoto: String?,
        val channel: ChannelDto) : Serializable {

    /**
     * Computed once at construction, unlike the getters below, and true only for the MOBILE_TAXI
     * channel.
     */
    val forTaxi: Boolean = channel === ChannelDto.MOBILE_TAXI

    /**
     * Puts the tag before make and model and trims the ends, so with tag AB123 it gives AB123 Ford
     * Focus and with no tag just Ford Focus.
     */
    val carInfo: String
        get() = String.format("%s %s", if (carTag != null) carTag else "", carMake + " " + carModel).trim()

    /**
     * Only working reservations can expire; a waiting or completed one past timeEnd is not
     * expired.
     */
    val isExpired: Boolean
        get() = isWorking && isNowAfterTimeEnd

    /**
     * Inclusive: at exactly timeEnd the end counts as reached.
     */
    val isNowAfterTimeEnd: Boolean
        get() = System.currentTimeMillis() >= timeEnd.time

    val isWaiting: Boolean
        get() = status === Status.WAITING_CLIENT_NOT_PAID || status === Status.WAITING_CLIENT_PAID

    val isCompleted: Boolean
        get() = status === Status.COMPLETED_PAID || status == Status.COMPLETED_NOT_PAID

    /**
     * Strict: at exactly timeStart the reservation is no longer future.
     */
    val isFuture: Boolean
        get() = Date().before(timeStart)

    val isWorking: Boolean
        get() = status === Status.WORKING_PAID || status === Status.WORKING_NOT_PAID

    /**
     * Example: status WORKING_PAID with now before timeStart gives FREE_RESERVATION; a null status
     * or either NOT_COMPLETED value falls through to FREE.
     */
    val postState: PostStateDto
        get() = if (isFuture) {
            PostStateDto.FREE_RESERVATION
        } else if (isExpired) {
            PostStateDto.EXPIRED
        }
        else when (status) {
            Status.WORKING_PAID, Status.WORKING_NOT_PAID -> PostStateDto.WORKING
            Status.WAITING_CLIENT_PAID, Status.WAITING_CLIENT_NOT_PAID -> PostStateDto.WAITING
            Status.COMPLETED_NOT_PAID, Status.COMPLETED_PAID -> PostStateDto.COMPLETED
            else -> PostStateDto.FREE
        }

    /**
     * Future counts down to timeStart, expired counts up from timeEnd, working counts down to
     * timeEnd and waiting counts up from servicesFinishedAt.
     */
    val timePeriod: TimePeriod
        get() = when {
            isFuture -> TimePeriod.between(Date(), timeStart)
            isExpired -> TimePeriod.between(timeEnd, Date())
            else -> when (status) {
                Status.WORKING_PAID, Status.WORKING_NOT_PAID -> TimePeriod.between(Date(), timeEnd)
                // Requires servicesFinishedAt for waiting statuses; the !! throws
                // NullPointerException when it is null.
                Status.WAITING_CLIENT_PAID, Status.WAITING_CLIENT_NOT_PAID -> TimePeriod.between(servicesFinishedAt!!, Date())
                Status.COMPLETED_PAID, Status.COMPLETED_NOT_PAID -> TimePeriod(0, 0)
                else -> TimePeriod(0, 0)
            }
        }

    /**
     * Working statuses have no branch of their own and share colorBusy with future reservations;
     * ContextCompat resolves the resource id to a color int.
     */
    fun getColorInt(context: Context): Int {
        val color = if (isFuture) {
            R.color.colorBusy
        }
        else if (isExpired) {
            R.color.colorExpired
        }
        else when (status) {
            Status.WAITING_CLIENT_NOT_PAID, Status.WAITING_CLIENT_PAID -> R.color.colorWaiting
            Status.COMPLETED_PAID, Status.COMPLETED_NOT_PAID -> R.color.colorCompleted
            else -> R.color.colorBusy
        }
        return ContextCompat.getColor(context, color)
    }

    /**
     * No mapping here matches the NOT_COMPLETED values, so they yield FREE, a zero period,
     * colorBusy and the unknown status label.
     */
    @Suppress("UNUSED")
    enum class Status {
        WAITING_CLIENT_NOT_PAID,
        WAITING_CLIENT_PAID,
        WORKING_NOT_PAID,
        WORKING_PAID,
        COMPLETED_NOT_PAID,
        COMPLETED_PAID,
        NOT_COMPLETED_NOT_PAID,
        NOT_COMPLETED_PAID
    }
}

/**
 * Each title argument, when given, replaces the default string for its state; paid and not paid
 * variants share one label.
 */
fun ReservationDto.getReservationStatusLabel(
    context: Context,
    waitingTitle: String? = null,
    workingTitle: String? = null,
    freeUntilTitle: String? = null,
    expiredTitle: String? = null,
    completedTitle: String? = null
): String {
    return when {
        isFuture -> {
            if (freeUntilTitle != null) {
                freeUntilTitle
            } else {
                context.getString(R.string.registration_label_start_later)
            }
        }
        isExpired -> {
            if (expiredTitle != null) {
                expiredTitle
            } else {
                context.getString(R.string.registration_label_expired)
            }
        }
        else -> {
            when (status) {
                ReservationDto.Status.WAITING_CLIENT_PAID -> {
                    if (waitingTitle != null) {
                        waitingTitle
                    } else {
                        context.getString(R.string.registration_label_waiting)
                    }
                }
                ReservationDto.Status.WAITING_CLIENT_NOT_PAID -> {
                    if (waitingTitle != null) {
                        waitingTitle
                    } else {
                        context.getString(R.string.registration_label_waiting)
                    }
                }
                ReservationDto.Status.WORKING_PAID -> {
                    if (workingTitle != null) {
                        workingTitle
                    } else {
                        context.getString(R.string.registration_label_working)
                    }
                }
                ReservationDto.Status.WORKING_NOT_PAID -> {
                    if (workingTitle != null) {
                        workingTitle
                    } else {
                        context.getString(R.string.registration_label_working)
                    }
                }
                ReservationDto.Status.COMPLETED_NOT_PAID -> {
                    if (completedTitle != null) {
                        completedTitle
                    } else {
                        context.getString(R.string.registration_label_completed)
                    }
                }
                ReservationDto.Status.COMPLETED_PAID -> {
                    if (completedTitle != null) {
                        completedTitle
                    } else {
                        context.getString(R.string.registration_label_completed)
                    }
                }
                else -> {
                    // A null status and the NOT_COMPLETED values land here, and no argument
                    // overrides this label.
                    context.getString(R.string.registration_label_unknown_status)
                }
            }
        }
    }
}
