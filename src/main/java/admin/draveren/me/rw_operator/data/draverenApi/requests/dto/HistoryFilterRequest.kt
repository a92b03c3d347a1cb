/*
 * Holds one history filter as attribute, condition and value strings, which Gson writes under the
 * same JSON keys.
 */
package admin.draveren.me.rw_operator.data.draverenApi.requests.dto

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class HistoryFilterRequest(
    @SerializedName("attr")
    val attr: String,
    @SerializedName("condition")
    val condition: String,
    @SerializedName("value")
    val value: String
):Serializable
