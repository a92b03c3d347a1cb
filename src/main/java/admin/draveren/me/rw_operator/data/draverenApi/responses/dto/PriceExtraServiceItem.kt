/*
 * A price-list row for an extra service, mapped by Gson and Serializable, with no car type id.
 */
package admin.draveren.me.rw_operator.data.draverenApi.responses.dto

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The JSON key service_d is also accepted and fills serviceId.
 */
data class PriceExtraServiceItem(
    @SerializedName("id") val id: Long,
    @SerializedName("price_list_id") val priceListId: Long,
    @SerializedName(value = "service_id", alternate = ["service_d"]) val serviceId: Long,
    @SerializedName("price") val price: Double,
    @SerializedName("duration") val duration: Int,
    @SerializedName("custom") val custom: Boolean
): Serializable
