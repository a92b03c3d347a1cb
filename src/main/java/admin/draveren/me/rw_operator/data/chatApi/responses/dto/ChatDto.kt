/*
 * Holds one chat as received from the chat list endpoint, and Gson reads it through the serialized
 * names.
 */
package admin.draveren.me.rw_operator.data.chatApi.responses.dto

import com.google.gson.annotations.SerializedName

class ChatDto(
    @field:SerializedName("botType") val appType: BotEnum,
    @field:SerializedName("creatorName") val creatorName: String,
    @field:SerializedName("creatorId") val creatorId: String,
    @field:SerializedName("id") val id: String,
    @field:SerializedName("previewLastMessage") val previewLastMessage: String?,
    @field:SerializedName("isEditLastMessage") val isEditLastMessage: Boolean?,
    @field:SerializedName("lastSenderId") val lastSenderId: String
)
