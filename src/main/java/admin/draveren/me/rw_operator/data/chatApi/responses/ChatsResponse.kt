/*
 * Body of the chat list request, adding ChatDto entries read from the "chats" JSON field.
 */
package admin.draveren.me.rw_operator.data.chatApi.responses

import admin.draveren.me.rw_operator.data.chatApi.responses.dto.ChatDto

import com.google.gson.annotations.SerializedName

/**
 * Gson fills fields by reflection, so a body without "chats" leaves chats null despite its type.
 */
class ChatsResponse(
    success: Boolean,
    error: String?,
    @field:SerializedName("chats") val chats: List<ChatDto>
) : BaseChatResponse(success, error)
