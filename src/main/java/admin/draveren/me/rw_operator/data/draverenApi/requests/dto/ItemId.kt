/*
 * Wraps a Long under JSON key "id"; it is open, so subclasses can extend it and override the id.
 */
package admin.draveren.me.rw_operator.data.draverenApi.requests.dto

import com.google.gson.annotations.SerializedName

import java.io.Serializable

open class ItemId(
    @SerializedName("id")
    open val id: Long
): Serializable
