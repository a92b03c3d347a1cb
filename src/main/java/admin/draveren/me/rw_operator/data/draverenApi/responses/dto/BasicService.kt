/*
 * Describes a service read from JSON, with its pricing limits, visibility flags and price-list
 * entries. Java serialization of it only succeeds if PriceBasicServiceItem is Serializable too.
 */
package admin.draveren.me.rw_operator.data.draverenApi.responses.dto

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class BasicService(
    @SerializedName("id")
    val id: Long,
    @SerializedName("name")
    val name: String,
    @SerializedName("category")
    val category: String,
    @SerializedName("description")
    val description: String?,
    @SerializedName("type")
    val type: String,
    @SerializedName("default")
    val default: Boolean,
    @SerializedName("visible_in_mobile")
    val visibleInMobile: Boolean,
    @SerializedName("archived")
    val archived: Boolean,
    @SerializedName("discount")
    val discount: Double,
    @SerializedName("max_bonuses_percentage")
    val maxBonusesPercentage: Double,
    @SerializedName("max_discount_percentage")
    val maxDiscountPercentage: Double,
    @SerializedName("price_list_items")
    val priceItems: List<PriceBasicServiceItem>,
    @SerializedName("price_list_id")
    val priceListId: Long
) : Serializable
