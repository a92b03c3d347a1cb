/*
 * Dagger subcomponent under SearchScope: its Builder takes a SearchModule, and inject fills a
 * SearchActivity from that module and the parent graph.
 */
package admin.draveren.me.rw_operator.di.main.search

import admin.draveren.me.rw_operator.view.reservationedit.search.SearchActivity

import dagger.Subcomponent

@SearchScope
@Subcomponent(modules = [SearchModule::class])
interface SearchSubcomponent {

    @Subcomponent.Builder
    interface Builder {

        fun module(searchModule: SearchModule): Builder

        fun build(): SearchSubcomponent
    }

    fun inject(searchActivity: SearchActivity)
}
