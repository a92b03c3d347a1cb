/*
 * Dagger subcomponent that injects both the history fragment and its tab fragments from
 * HistoryModule, so they share its scoped interactor and history presenter.
 */
package admin.draveren.me.rw_operator.di.main.history

import admin.draveren.me.rw_operator.view.main.history.HistoryFragment
import admin.draveren.me.rw_operator.view.main.history.tab.HistoryTabFragment

import dagger.Subcomponent

@HistoryScope
@Subcomponent(
    modules = [(HistoryModule::class)]
)
interface HistorySubcomponent {

    fun inject(historyFragment: HistoryFragment)
    fun inject(historyTabFragment: HistoryTabFragment)

    @Subcomponent.Builder
    interface Builder {
        fun module(historyModule: HistoryModule): Builder
        fun build(): HistorySubcomponent
    }
}
