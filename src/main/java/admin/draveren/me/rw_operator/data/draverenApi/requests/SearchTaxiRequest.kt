/*
 * Gson body for a taxi search at one service location, with an optional tag.
 */
package admin.draveren.me.rw_operator.data.draverenApi.requests

import com.google.gson.annotations.SerializedName

data class SearchTaxiRequest(
    @SerializedName("service_location_id") val service_location_id: Long,
    @SerializedName("tag") val tag: String?
)
