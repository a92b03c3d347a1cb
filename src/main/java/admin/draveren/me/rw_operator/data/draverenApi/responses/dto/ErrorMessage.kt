/*
 * Holds one error text in English and Russian, taken from JSON keys en and ru.
 */
package admin.draveren.me.rw_operator.data.draverenApi.responses.dto

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ErrorMessage(
    @SerializedName("en") val en: String,
    @SerializedName("ru") val ru: String,
) : Serializable
