/*
 * Dagger subcomponent for the day and cash shift statistics fragments. When both are injected from
 * one instance, they share the scoped interactor and presenters. Its Builder takes a
 * StatisticsModule.
 */
package admin.draveren.me.rw_operator.di.main.statistics

import admin.draveren.me.rw_operator.view.main.statistics.cashshift.StatisticsCashShiftFragment
import admin.draveren.me.rw_operator.view.main.statistics.day.StatisticsDayFragment

import dagger.Subcomponent

@StatisticsScope
@Subcomponent(modules = [StatisticsModule::class])
interface StatisticsSubcomponent {

    @Subcomponent.Builder
    interface Builder {

        fun module(statisticsModule: StatisticsModule): Builder

        fun build(): StatisticsSubcomponent
    }

    fun inject(statisticsDayFragment: StatisticsDayFragment)

    fun inject(statisticsCashShiftFragment: StatisticsCashShiftFragment)
}
