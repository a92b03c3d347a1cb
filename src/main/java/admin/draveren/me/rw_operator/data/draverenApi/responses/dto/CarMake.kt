/*
 * Holds a car make's id and optional name, as nested inside Car.
 */
package admin.draveren.me.rw_operator.data.draverenApi.responses.dto

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class CarMake(
    @SerializedName("id")
    val id: Long,
    @SerializedName("name")
    val name: String?
) : Serializable
