/*
 * Describes an extra service as Gson reads it: its category and type, archive flag, discount and
 * bonus limits, price list id and items, and a price and duration.
 */
package admin.draveren.me.rw_operator.data.draverenApi.responses.dto

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * The camelCase properties are matched to snake_case keys only through their annotations, and
 * description is the only field that may be null.
 */
data class ExtraService(
    @SerializedName("id") val id: Long,
    @SerializedName("name") val name: String,
    @SerializedName("category") val category: String,
    @SerializedName("description") val description: String?,
    @SerializedName("type") val type: String,
    @SerializedName("archived") val archived: Boolean,
    @SerializedName("discount") val discount: Double,
    @SerializedName("max_bonuses_percentage") val maxBonusesPercentage: Double,
    @SerializedName("max_discount_percentage") val maxDiscountPercentage: Double,
    @SerializedName("price_list_items") val priceItems: List<PriceExtraServiceItem>,
    @SerializedName("price_list_id") val priceListId: Long,
    @SerializedName("price") val price:Double,
    @SerializedName("duration") val duration:Int

) : Serializable
