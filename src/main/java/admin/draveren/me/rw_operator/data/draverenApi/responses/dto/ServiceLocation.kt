/*
 * Gson maps a location's numeric id and name; time_zone is nullable, so callers must handle null.
 */
package admin.draveren.me.rw_operator.data.draverenApi.responses.dto

import com.google.gson.annotations.SerializedName

data class ServiceLocation(
    @SerializedName("id") val id: Long,
    @SerializedName("name") val name: String,
    @SerializedName("time_zone") val time_zone: String?
)
