/*
 * Holds one message as received from the message endpoints. It is Serializable, so it can be
 * written with Java serialization, and it is open for subclassing.
 */
package admin.draveren.me.rw_operator.data.chatApi.responses.dto

import com.google.gson.annotations.SerializedName

import java.io.Serializable

open class MessageDto(
    @field:SerializedName("chatId") val chatId: String,
    @field:SerializedName("date") val date: Long,
    @field:SerializedName("id") val id: String,
    @field:SerializedName("senderId") val senderId: String,
    @field:SerializedName("senderName") val senderName: String?,
    @field:SerializedName("text") val text: String?,
    @field:SerializedName("editedDate") val editedDate: Long?
) : Serializable
