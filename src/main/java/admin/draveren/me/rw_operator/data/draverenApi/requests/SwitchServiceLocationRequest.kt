/*
 * Wraps one service location id, which Gson sends as service_location_id. Unlike the sibling
 * requests, it is not Serializable.
 */
package admin.draveren.me.rw_operator.data.draverenApi.requests

import com.google.gson.annotations.SerializedName

data class SwitchServiceLocationRequest(
    @SerializedName("service_location_id")
    val service_location_id: Long,
)
