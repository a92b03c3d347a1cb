package admin.draveren.me.rw_operator.di.providers

import admin.draveren.me.rw_operator.di.ComponentProvider
import admin.draveren.me.rw_operator.di.main.statistics.StatisticsModule
import admin.draveren.me.rw_operator.di.main.statistics.StatisticsSubcomponent

object StatisticsProvider {

    private var statisticsSubcomponent: StatisticsSubcomponent? = null

    /**
     * Created lazily and kept; after clear(), the next call rebuilds it from the main
     * subcomponent.
     */
    fun getStatisticsSubcomponent(): StatisticsSubcomponent =
        if (statisticsSubcomponent == null)
            ComponentProvider.Main.getMainSubComponent().statisticsBuilder()
                .module(StatisticsModule()).build()
                .also { this.statisticsSubcomponent = it }
        else
            statisticsSubcomponent!!

    fun clear() {
        statisticsSubcomponent = null
    }
}
