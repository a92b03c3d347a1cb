/*
 * Lazily builds one search subcomponent from the main subcomponent with a fresh SearchModule and
 * caches it. Every later call returns that same instance until clean drops it, and the next get
 * then builds a new one.
 */
package admin.draveren.me.rw_operator.di.providers

import admin.draveren.me.rw_operator.di.ComponentProvider
import admin.draveren.me.rw_operator.di.main.search.SearchModule
import admin.draveren.me.rw_operator.di.main.search.SearchSubcomponent

object SearchProvider {

    private var searchSubcomponent: SearchSubcomponent? = null

    fun getSearchSubcomponent(): SearchSubcomponent =
        if (searchSubcomponent == null)
            ComponentProvider.Main.getMainSubComponent().searchBuilder()
                .module(SearchModule())
                .build()
                .also { this.searchSubcomponent = it }
        else
            searchSubcomponent!!

    /**
     * The reset method here is named clean, while the other providers name it clear.
     */
    fun clean() {
        searchSubcomponent = null
    }

}
