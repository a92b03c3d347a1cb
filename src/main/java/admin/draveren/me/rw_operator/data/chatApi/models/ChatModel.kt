/*
 * Holds one chat for display, with non-null fields where ChatDto allows nulls.
 */
package admin.draveren.me.rw_operator.data.chatApi.models

class ChatModel(
        val id: String,
        val appType: BotEnum,
        val creatorName: String,
        val creatorId: String,
        val previewLastMessage: String,
        val editLastMessage: Boolean,
        val lastSenderId: String,
        val isMineLastMessage: Boolean
) {
    /**
     * Adds UNKNOWN, a value the DTO's BotEnum does not have.
     */
    enum class BotEnum {
        TELEGRAM,
        WHATSAPP,
        VIBER,
        VK,
        INSTAGRAM,
        UNKNOWN
    }
}
