/*
 * Carries a chat-bot message for a named recipient in a given chat, tagged with a push operation;
 * Gson maps "chat_id" to chatId.
 */
package admin.draveren.me.rw_operator.data.dto

import admin.draveren.me.rw_operator.services.BasePushData

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ChatBotMessageDto(
    @SerializedName("recipientName")
    val recipientName: String,
    @SerializedName("message")
    val message: String,
    @SerializedName("operation")
    val operation: BasePushData.OperationEnum,
    @SerializedName("chat_id")
    val chatId:String): Serializable
