/*
 * Gson body for a price-list request: a required service location and an optional user.
 */
package admin.draveren.me.rw_operator.data.draverenApi.requests

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class PriceListsRequest(
    @SerializedName("service_location_id") val service_location_id: Long,
    @SerializedName("user_id") val user_id: Long?
): Serializable
