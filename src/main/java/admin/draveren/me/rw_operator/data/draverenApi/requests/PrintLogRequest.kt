/*
 * Gson body that pairs a log text with a JSON string; either field may be null.
 */
package admin.draveren.me.rw_operator.data.draverenApi.requests

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class PrintLogRequest(
    @SerializedName("text") val text: String?,
    @SerializedName("json") val json: String?
): Serializable
