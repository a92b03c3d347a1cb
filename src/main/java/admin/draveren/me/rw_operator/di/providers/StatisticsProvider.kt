/*
 * Lazily builds one statistics subcomponent from the main subcomponent and caches it until clear.
 * Both the function and the property lead to the same cached instance.
 */
package admin.draveren.me.rw_operator.di.providers

import admin.draveren.me.rw_operator.di.ComponentProvider
import admin.draveren.me.rw_operator.di.main.statistics.StatisticsModule
import admin.draveren.me.rw_operator.di.main.statistics.StatisticsSubcomponent

object StatisticsProvider {

    private var subcomponent: StatisticsSubcomponent? = null

    fun getStatisticsSubcomponent(): StatisticsSubcomponent =
        if (subcomponent == null)
            ComponentProvider.Main.getMainSubComponent().statisticsBuilder()
                .module(StatisticsModule()).build()
                .also { this.subcomponent = it }
        else
            subcomponent!!

    /**
     * A property getter here would compile to getStatisticsSubcomponent() and clash with the
     * function above. The JvmName gives Java callers statisticsSubcomponent() instead.
     */
    val statisticsSubcomponent @JvmName("statisticsSubcomponent") get() = getStatisticsSubcomponent()

    fun clear() {
        subcomponent = null
    }
}
