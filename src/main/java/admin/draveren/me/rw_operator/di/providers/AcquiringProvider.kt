/*
 * Lazily builds one acquiring subcomponent as a child of the main subcomponent and keeps it in a
 * process-wide object until clear is called.
 */
package admin.draveren.me.rw_operator.di.providers

import admin.draveren.me.rw_operator.di.ComponentProvider
import admin.draveren.me.rw_operator.di.main.acquiring.AcquiringModule
import admin.draveren.me.rw_operator.di.main.acquiring.AcquiringSubcomponent

object AcquiringProvider {

    private var acquiringSubcomponent: AcquiringSubcomponent? = null

    fun getAcquiringSubcomponent(): AcquiringSubcomponent {
        if (acquiringSubcomponent == null) {
            acquiringSubcomponent = ComponentProvider.Main.getMainSubComponent()
                .acquiringBuilder()
                .module(AcquiringModule())
                .build()
        }
        // Never null here, because the branch above assigned it if it was missing.
        return acquiringSubcomponent!!
    }

    fun clear() {
        acquiringSubcomponent = null
    }
}
