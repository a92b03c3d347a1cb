/*
 * Holds one chats subcomponent, built on first access from the main subcomponent, which
 * MessageProvider uses as its parent.
 */
package admin.draveren.me.rw_operator.di.providers

import admin.draveren.me.rw_operator.di.ComponentProvider
import admin.draveren.me.rw_operator.di.main.chats.ChatsModule
import admin.draveren.me.rw_operator.di.main.chats.ChatsSubcomponent

object ChatProvider {

    private var chatsSubcomponent: ChatsSubcomponent? = null

    fun getChatSubcomponent(): ChatsSubcomponent {
        if (chatsSubcomponent == null) {
            chatsSubcomponent = ComponentProvider.Main.getMainSubComponent()
                .chatBuilder()
                .module(ChatsModule())
                .build()
        }
        return chatsSubcomponent!!
    }

    /**
     * Clearing here leaves any MessageProvider child built from the old instance cached until
     * MessageProvider.clear is also called.
     */
    fun clear() {
        chatsSubcomponent = null
    }
}
