/*
 * Id and optional name pair that Gson maps from JSON keys "id" and "name".
 */
package admin.draveren.me.rw_operator.data.dto

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class IdNameModelDto(
    @SerializedName("id")
    val id: Long,
    @SerializedName("name")
    val name: String?,
): Serializable
