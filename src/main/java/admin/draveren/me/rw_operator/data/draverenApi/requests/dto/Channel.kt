/*
 * Lists the request channels; Gson writes and reads each constant as the string in its annotation,
 * not as the Kotlin constant name.
 */
package admin.draveren.me.rw_operator.data.draverenApi.requests.dto

import com.google.gson.annotations.SerializedName

enum class Channel {
    @SerializedName("offline")
    OFFLINE,

    @SerializedName("mobile")
    MOBILE,

    @SerializedName("mobile_individual")
    MOBILE_INDIVIDUAL,

    @SerializedName("mobile_gazprom_neft")
    MOBILE_GAZPROM_NEFT,
    @SerializedName("mobile_taxi")
    MOBILE_TAXI
}
