/*
 * Child graph of MainSubcomponent that injects AcquiringActivity. It is obtained via
 * acquiringBuilder(), optionally given a module, then built.
 */
package admin.draveren.me.rw_operator.di.main.acquiring

import admin.draveren.me.rw_operator.view.print.acquiring.AcquiringActivity

import dagger.Subcomponent

@AcquiringScope
@Subcomponent(modules = [AcquiringModule::class])
interface AcquiringSubcomponent {

    @Subcomponent.Builder
    interface Builder {

        /**
         * This call is optional, since Dagger can construct AcquiringModule itself through its
         * no-argument constructor.
         */
        fun module(module: AcquiringModule): Builder

        fun build(): AcquiringSubcomponent
    }

    fun inject(acquiringActivity: AcquiringActivity)
}
