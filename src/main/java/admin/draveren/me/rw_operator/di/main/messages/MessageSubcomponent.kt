/*
 * Dagger subcomponent, created through the chats subcomponent's builder method, that injects the
 * messages fragment with MessagesModule bindings.
 */
package admin.draveren.me.rw_operator.di.main.messages

import admin.draveren.me.rw_operator.view.main.messages.MessagesFragment

import dagger.Subcomponent

@MessageScope
@Subcomponent(
    modules = [MessagesModule::class]
)
interface MessageSubcomponent {
    fun inject(messagesFragment: MessagesFragment)

    @Subcomponent.Builder
    interface Builder {
        // A module instance must be supplied here before build.
        fun module(messagesModule: MessagesModule): Builder
        fun build(): MessageSubcomponent
    }
}
