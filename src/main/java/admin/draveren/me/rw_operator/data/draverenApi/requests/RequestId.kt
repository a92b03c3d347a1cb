/*
 * Gson body carrying a single id, serialized under the key "id".
 */
package admin.draveren.me.rw_operator.data.draverenApi.requests

import com.google.gson.annotations.SerializedName

data class RequestId(
    @SerializedName("id") val id: Long
)
