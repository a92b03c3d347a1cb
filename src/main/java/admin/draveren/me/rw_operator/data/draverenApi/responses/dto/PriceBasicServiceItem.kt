/*
 * One row of a price list, mapped by Gson and Serializable: the price and duration of a basic
 * service for one car type, tied to its list and service ids.
 */
package admin.draveren.me.rw_operator.data.draverenApi.responses.dto

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PriceBasicServiceItem(
    @SerializedName("id") val id: Long,
    @SerializedName("price_list_id") val priceListId: Long,
    @SerializedName("service_id") val serviceId: Long,
    @SerializedName("price") val price: Double,
    @SerializedName("car_type_id") val carTypeId: Long,
    @SerializedName("duration") val duration: Int,
    @SerializedName("custom") val custom: Boolean
): Serializable
