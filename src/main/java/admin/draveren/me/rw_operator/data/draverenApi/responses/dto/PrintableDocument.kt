/*
 * A printable document entry mapped by Gson, with a name, id, device identifier, quantity and
 * default flag; unlike the other DTOs here, it is not Serializable.
 */
package admin.draveren.me.rw_operator.data.draverenApi.responses.dto

import com.google.gson.annotations.SerializedName

data class PrintableDocument(
    @SerializedName("default") val default: Boolean = false,
    @SerializedName("device_identifier") val device_identifier: String,
    @SerializedName("id") val id: Long,
    @SerializedName("name") val name: String,
    @SerializedName("quantity") val quantity: Int
)
