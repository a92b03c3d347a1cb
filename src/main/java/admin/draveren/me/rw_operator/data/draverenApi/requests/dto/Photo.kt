/*
 * Refers to a photo only by its id, sent under JSON key "id".
 */
package admin.draveren.me.rw_operator.data.draverenApi.requests.dto

import com.google.gson.annotations.SerializedName

data class Photo(@SerializedName("id") val id: Long)
