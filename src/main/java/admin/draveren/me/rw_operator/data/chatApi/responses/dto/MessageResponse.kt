/*
 * Body returned by sendMessageToChat, carrying one MessageDto under the "message" JSON field.
 */
package admin.draveren.me.rw_operator.data.chatApi.responses.dto

import admin.draveren.me.rw_operator.data.chatApi.responses.BaseChatResponse

import com.google.gson.annotations.SerializedName

class MessageResponse(
    success: Boolean,
    error: String?,
    @field:SerializedName("message") val message: MessageDto
) : BaseChatResponse(success, error)
