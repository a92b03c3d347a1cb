/*
 * Holds a Long id and an optional name, decoded by Gson from the JSON keys id and name.
 */
package admin.draveren.me.rw_operator.data.draverenApi.responses.dto

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class IdNameModel(
    @SerializedName("id")
    val id: Long,
    @SerializedName("name")
    val name: String?
): Serializable
