/*
 * Lazily creates and caches the client-creation subcomponent as a child of the main subcomponent,
 * returning the same instance on every call until clear resets it.
 */
package admin.draveren.me.rw_operator.di.providers

import admin.draveren.me.rw_operator.di.ComponentProvider
import admin.draveren.me.rw_operator.di.reservation.createclient.ClientModule
import admin.draveren.me.rw_operator.di.reservation.createclient.ClientSubcomponent

object ClientProvider {

    private var clientSubcomponent: ClientSubcomponent? = null

    /**
     * Repeated calls between clears share one ClientModule and its scoped bindings.
     */
    fun getClientSubcomponent(): ClientSubcomponent {
        if (clientSubcomponent == null) {
            clientSubcomponent = ComponentProvider.Main.getMainSubComponent()
                .clientBuilder()
                .module(ClientModule())
                .build()
        }
        return clientSubcomponent!!
    }

    fun clear() {
        clientSubcomponent = null
    }
}
