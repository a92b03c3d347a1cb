/*
 * Names the service location in which a cash shift is to be opened.
 */
package admin.draveren.me.rw_operator.data.draverenApi.requests

import com.google.gson.annotations.SerializedName

data class OpenCashShiftRequest(
    @SerializedName("service_location_id")
    val service_location_id: Long
)
