package admin.draveren.me.rw_operator.data.dto

import admin.draveren.me.rw_operator.R
import android.content.Context

/**
 * Picks the label shown for a reservation. A non-null override title replaces the matching string
 * resource. Paid and not-paid variants of a status share one label.
 */
fun ReservationDto.getReservationStatusLabel(
    context: Context,
    waitingTitle: String? = null,
    workingTitle: String? = null,
    freeUntilTitle: String? = null,
    expiredTitle: String? = null,
    completedTitle: String? = null
): String {
    // Branch order matters. A future reservation shows the "start later" label whatever its
    // status, and an expired one shows the expired label, before the status is looked at.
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
                    // Also reached when status is null, so a reservation without a status still
                    // gets a label.
                    context.getString(R.string.registration_label_unknown_status)
                }
            }
        }
    }
}
