/*
 * Wraps a single tag id for Gson to send as JSON.
 */
package admin.draveren.me.rw_operator.data.draverenApi.requests.dto

import com.google.gson.annotations.SerializedName

data class Tag (
    @SerializedName("id") val id: Long
)
