/*
 * Exposes a lazily built message subcomponent through a property getter, created as a child of
 * ChatProvider's chats subcomponent and cached until clear.
 */
package admin.draveren.me.rw_operator.di.providers

import admin.draveren.me.rw_operator.di.main.messages.MessageSubcomponent
import admin.draveren.me.rw_operator.di.main.messages.MessagesModule

object MessageProvider {

    private var subcomponent: MessageSubcomponent? = null

    val messageSubcomponent: MessageSubcomponent get() {
        if (subcomponent == null) {
            // Reading the property first also forces the chats parent to be built if it is
            // missing.
            subcomponent = ChatProvider.getChatSubcomponent()
                .messageBuilder()
                .module(MessagesModule())
                .build()
        }
        return subcomponent!!
    }

    fun clear() {
        subcomponent = null
    }
}
