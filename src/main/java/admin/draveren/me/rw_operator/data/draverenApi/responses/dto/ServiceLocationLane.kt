/*
 * Gson maps a lane's id and name; Serializable lets Java object serialization write and restore
 * instances.
 */
package admin.draveren.me.rw_operator.data.draverenApi.responses.dto

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ServiceLocationLane(
    @SerializedName("id") val id: Long,
    @SerializedName("name") val name: String
) : Serializable
