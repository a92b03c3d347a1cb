/*
 * Maps a car type's id and name; unlike its neighbours it is not Serializable.
 */
package admin.draveren.me.rw_operator.data.draverenApi.responses.dto

import com.google.gson.annotations.SerializedName

data class CarType(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String
)
