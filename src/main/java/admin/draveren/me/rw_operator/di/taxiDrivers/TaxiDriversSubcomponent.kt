/*
 * Dagger child graph that injects the taxi drivers activity. Its builder must receive a
 * TaxiDriversModule before build(), because that module has constructor data Dagger cannot create.
 */
package admin.draveren.me.rw_operator.di.taxiDrivers

import admin.draveren.me.rw_operator.view.drivers.TaxiDriversActivity

import dagger.Subcomponent

/**
 * Admin RW app.
 * Subcomponent for taxi drivers module
 *
 */
@TaxiDriversScope
@Subcomponent(
        modules = [
            TaxiDriversModule::class
        ]
)
interface TaxiDriversSubcomponent {
    fun inject(taxiDriversActivity: TaxiDriversActivity)

    @Subcomponent.Builder
    interface Builder {
        fun module(taxiDriversModule: TaxiDriversModule): Builder

        fun build(): TaxiDriversSubcomponent
    }
}
