/*
 * Carries one wash service's id, count, price and discount, each mapped by Gson to the same-named
 * JSON key.
 */
package admin.draveren.me.rw_operator.data.draverenApi.requests.dto

import com.google.gson.annotations.SerializedName

data class WashService (
    @SerializedName("id") val id: Long,
    @SerializedName("count") val count: Int,
    @SerializedName("price") val price: Double,
    @SerializedName("discount") val discount: Double
)
