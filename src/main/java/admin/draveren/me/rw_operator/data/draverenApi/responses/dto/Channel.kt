/*
 * Lists the channels a record can come from; Gson maps each lowercase JSON string onto its
 * constant.
 */
package admin.draveren.me.rw_operator.data.draverenApi.responses.dto

import com.google.gson.annotations.SerializedName

/**
 * A JSON string matching none of these names deserializes to null rather than throwing.
 */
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
