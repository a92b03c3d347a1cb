package admin.draveren.me.rw_operator.data.draverenApi.responses.dto

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * url may be null.
 */
data class Photo(@SerializedName("id") val id: Long,
                 @SerializedName("url") val url: String?) : Serializable
