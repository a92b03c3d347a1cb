/*
 * Dagger subcomponent that injects the chats fragment with ChatsModule bindings and is the parent
 * of the messages subcomponent, whose builder it exposes.
 */
package admin.draveren.me.rw_operator.di.main.chats

import admin.draveren.me.rw_operator.di.main.messages.MessageSubcomponent
import admin.draveren.me.rw_operator.view.main.chats.ChatsFragment

import dagger.Subcomponent

@ChatScope
@Subcomponent(
    modules = [ChatsModule::class]
)
interface ChatsSubcomponent {

    fun inject(chatsFragment: ChatsFragment)

    /**
     * A messages subcomponent built from this builder can use every binding visible here.
     */
    fun messageBuilder(): MessageSubcomponent.Builder

    @Subcomponent.Builder
    interface Builder {
        fun module(chatsModule: ChatsModule): Builder
        fun build(): ChatsSubcomponent
    }
}
