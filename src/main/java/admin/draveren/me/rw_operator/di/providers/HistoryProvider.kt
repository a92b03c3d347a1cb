/*
 * Caches the history subcomponent, built lazily under the main subcomponent, so every caller
 * between clears shares its scoped objects.
 */
package admin.draveren.me.rw_operator.di.providers

import admin.draveren.me.rw_operator.di.ComponentProvider
import admin.draveren.me.rw_operator.di.main.history.HistoryModule
import admin.draveren.me.rw_operator.di.main.history.HistorySubcomponent

object HistoryProvider {

    private var historySubcomponent: HistorySubcomponent? = null

    fun getHistorySubcomponent(): HistorySubcomponent {
        if (historySubcomponent == null) {
            historySubcomponent = ComponentProvider.Main.getMainSubComponent()
                .historyBuilder()
                .module(HistoryModule())
                .build()
        }
        return historySubcomponent!!
    }

    /**
     * The next getHistorySubcomponent call after this builds a fresh instance with a new
     * HistoryModule.
     */
    fun clear() {
        historySubcomponent = null
    }
}
