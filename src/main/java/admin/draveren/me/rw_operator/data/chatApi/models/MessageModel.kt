/*
 * Holds one message for display, with dates as Date instead of MessageDto's raw Long values.
 */
package admin.draveren.me.rw_operator.data.chatApi.models

import java.util.Date

class MessageModel(
    val id: String,
    val chatId: String,
    val date: Date,
    val senderId: String,
    val senderName: String?,
    val text: String?,
    val isMineMessage: Boolean,
    val editedDate: Date?
)
