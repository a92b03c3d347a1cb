/*
 * A child graph built from ClientModule through Builder. inject fills ClientActivity's injected
 * members from this graph and the graphs above it.
 */
package admin.draveren.me.rw_operator.di.reservation.createclient

import admin.draveren.me.rw_operator.view.reservationedit.client.ClientActivity
import dagger.Subcomponent

@ClientScope
@Subcomponent(modules = [ClientModule::class])
interface ClientSubcomponent {

    fun inject(clientActivity: ClientActivity)

    @Subcomponent.Builder
    interface Builder {
        fun module(clientModule: ClientModule): Builder
        fun build(): ClientSubcomponent
    }

}
