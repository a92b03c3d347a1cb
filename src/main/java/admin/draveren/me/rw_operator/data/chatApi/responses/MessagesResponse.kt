/*
 * Body of the message list request, adding MessageDto entries read from the "messages" JSON field.
 */
package admin.draveren.me.rw_operator.data.chatApi.responses

import admin.draveren.me.rw_operator.data.chatApi.responses.dto.MessageDto

import com.google.gson.annotations.SerializedName

class MessagesResponse(
    success: Boolean,
    error: String?,
    @field:SerializedName("messages") val messages: List<MessageDto>
) : BaseChatResponse(success, error)
