/*
 * Builds a customer body with a name, an optional phone and car attributes; date_of_birth falls
 * back to a fixed placeholder string when the caller gives none.
 */
package admin.draveren.me.rw_operator.data.draverenApi.requests

import admin.draveren.me.rw_operator.data.draverenApi.requests.dto.CarsAttributes

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class CustomerRequest(
    @SerializedName("name") val name: String,
    @SerializedName("phone") val phone: String?,
    @SerializedName("date_of_birth") val date_of_birth: String = "Invalid date",
    @SerializedName("cars_attributes") val cars_attributes: List<CarsAttributes>
) : Serializable
