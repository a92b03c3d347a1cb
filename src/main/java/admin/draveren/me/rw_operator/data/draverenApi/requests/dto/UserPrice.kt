/*
 * Pairs a price list id with a car types group id under Gson snake_case keys.
 */
package admin.draveren.me.rw_operator.data.draverenApi.requests.dto

import com.google.gson.annotations.SerializedName

data class UserPrice (
    @SerializedName("price_list_id") val price_list_id: Long,
    @SerializedName("car_types_group_id") val car_types_group_id: Long
)
