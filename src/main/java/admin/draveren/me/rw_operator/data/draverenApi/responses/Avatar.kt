/*
 * Holds one avatar URL from a response, which may be null.
 */
package admin.draveren.me.rw_operator.data.draverenApi.responses

import com.google.gson.annotations.SerializedName

data class Avatar(
    @SerializedName("url")
    val url: String?
)
