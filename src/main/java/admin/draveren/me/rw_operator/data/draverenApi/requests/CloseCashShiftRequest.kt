/*
 * Wraps a cash shift id, which Gson writes under the plain key "id".
 */
package admin.draveren.me.rw_operator.data.draverenApi.requests

import com.google.gson.annotations.SerializedName

data class CloseCashShiftRequest(
    @SerializedName("id")
    val cashShiftId: Long
)
