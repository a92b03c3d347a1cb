/*
 * Lazily builds one settings subcomponent from the main subcomponent with an empty SettingsModule
 * and caches it. The cached instance is shared until clear makes the next get build a fresh one.
 */
package admin.draveren.me.rw_operator.di.providers

import admin.draveren.me.rw_operator.di.ComponentProvider
import admin.draveren.me.rw_operator.di.main.settings.SettingsModule
import admin.draveren.me.rw_operator.di.main.settings.SettingsSubcomponent

object SettingsProvider {

    private var settingsSubcomponent: SettingsSubcomponent? = null

    fun getSettingsSubcomponent(): SettingsSubcomponent =
        if (settingsSubcomponent == null)
            ComponentProvider.Main.getMainSubComponent().settingsBuilder()
                .module(SettingsModule())
                .build()
                .also { this.settingsSubcomponent = it }
        else settingsSubcomponent!!

    fun clear() {
        settingsSubcomponent = null
    }
}
