/*
 * Maps reservation status strings to constants for Gson, each combining a work stage with a paid
 * or unpaid state.
 */
package admin.draveren.me.rw_operator.data.draverenApi.responses.dto

import com.google.gson.annotations.SerializedName

enum class ReservationStatus {
    /**
     * Gson matches the SerializedName value, not the constant name, so WAITING_CLIENT reads
     * waiting_for_client_paid.
     */
    @SerializedName("waiting_for_client_not_paid")
    WAITING_CLIENT_NOT_PAID,

    @SerializedName("waiting_for_client_paid")
    WAITING_CLIENT,

    @SerializedName("work_in_progress_not_paid")
    WORKING_NOT_PAID,

    @SerializedName("work_in_progress_paid")
    WORKING_PAID,

    @SerializedName("completed_paid")
    COMPLETED_PAID,

    @SerializedName("completed_not_paid")
    COMPLETED_NOT_PAID,

    @SerializedName("not_completed_paid")
    NOT_COMPLETED_PAID,

    @SerializedName("not_completed_not_paid")
    NOT_COMPLETED_NOT_PAID
}
