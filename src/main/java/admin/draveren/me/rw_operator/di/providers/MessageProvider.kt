package admin.draveren.me.rw_operator.di.providers

import admin.draveren.me.rw_operator.di.main.messages.MessageSubcomponent
import admin.draveren.me.rw_operator.di.main.messages.MessagesModule

object MessageProvider {

    private var messageSubcomponent: MessageSubcomponent? = null

    fun getMessageSubcomponent(): MessageSubcomponent {
        // Child of the chat subcomponent. ChatProvider builds that parent first if it has none
        // cached.
        if (messageSubcomponent == null) {
            messageSubcomponent = ChatProvider.getChatSubcomponent()
                .messageBuilder()
                .module(MessagesModule())
                .build()
        }
        return messageSubcomponent!!
    }

    fun clear() {
        messageSubcomponent = null
    }
}
