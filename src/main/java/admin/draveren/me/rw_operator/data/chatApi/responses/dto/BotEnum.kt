/*
 * Maps the lowercase bot type strings in chat JSON to constants, and Gson yields null for any
 * other string.
 */
package admin.draveren.me.rw_operator.data.chatApi.responses.dto

import com.google.gson.annotations.SerializedName

enum class BotEnum {
    @SerializedName("telegram")
    TELEGRAM,
    @SerializedName("whatsapp")
    WHATSAPP,
    @SerializedName("viber")
    VIBER,
    @SerializedName("vk")
    VK,
    @SerializedName("instagram")
    INSTAGRAM
}
