/*
 * Gson body for a chat message: a chat id string and the message text.
 */
package admin.draveren.me.rw_operator.data.draverenApi.requests

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class SendMessageRequest(
    @SerializedName("chatId") val chatId: String,
    @SerializedName("text") val text: String
): Serializable
