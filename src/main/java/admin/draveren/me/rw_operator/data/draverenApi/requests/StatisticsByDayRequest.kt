/*
 * Holds the single day string used to ask for statistics, which Gson sends under the key day.
 */
package admin.draveren.me.rw_operator.data.draverenApi.requests

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class StatisticsByDayRequest(
    @SerializedName("day")
    val day: String,
): Serializable
