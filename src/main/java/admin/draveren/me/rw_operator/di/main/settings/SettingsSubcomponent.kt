/*
 * Dagger subcomponent under SettingsScope: its Builder takes a SettingsModule, and inject fills a
 * SettingsFragment from that module and the parent graph.
 */
package admin.draveren.me.rw_operator.di.main.settings

import admin.draveren.me.rw_operator.view.main.settings.SettingsFragment

import dagger.Subcomponent

@SettingsScope
@Subcomponent(modules = [SettingsModule::class])
interface SettingsSubcomponent {

    @Subcomponent.Builder
    interface Builder {

        fun module(settingsModule: SettingsModule): Builder

        fun build(): SettingsSubcomponent
    }

    fun inject(settingsFragment: SettingsFragment)
}
