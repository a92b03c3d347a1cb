/*
 * Gson fills this immutable value from the JSON string fields default_channel and default_status.
 */
package admin.draveren.me.rw_operator.data.draverenApi.responses.dto

import com.google.gson.annotations.SerializedName

data class ReservationStream(
    @SerializedName("default_channel") val default_channel: String,
    @SerializedName("default_status") val default_status: String
)
