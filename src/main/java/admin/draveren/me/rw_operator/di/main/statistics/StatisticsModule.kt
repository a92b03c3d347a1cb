/*
 * Dagger module for the statistics screens. It builds one statistics interactor per subcomponent
 * and passes that same instance to both the cash shift presenter and the day presenter. The cash
 * shift presenter also needs a Boolean bound elsewhere under the name IS_CASHBOX_DEVICE.
 */
package admin.draveren.me.rw_operator.di.main.statistics

import admin.draveren.me.rw_operator.business.interactors.statistics.StatisticsInteractor
import admin.draveren.me.rw_operator.business.interactors.statistics.StatisticsInteractorImpl
import admin.draveren.me.rw_operator.data.repository.network.NetworkRepository
import admin.draveren.me.rw_operator.data.repository.session.SessionRepository
import admin.draveren.me.rw_operator.view.main.statistics.cashshift.StatisticsCashShiftContract
import admin.draveren.me.rw_operator.view.main.statistics.cashshift.StatisticsCashShiftPresenter
import admin.draveren.me.rw_operator.view.main.statistics.day.StatisticsDayContract
import admin.draveren.me.rw_operator.view.main.statistics.day.StatisticsDayPresenter

import dagger.Module
import dagger.Provides

import javax.inject.Named

@Module
class StatisticsModule {

    @StatisticsScope
    @Provides
    fun provideInteractor(
        sessionRepository: SessionRepository,
        networkRepository: NetworkRepository
    ): StatisticsInteractor {
        return StatisticsInteractorImpl(sessionRepository, networkRepository)
    }

    /**
     * The Named value must match the qualifier on the Boolean binding exactly, or Dagger reports a
     * missing binding at compile time.
     */
    @StatisticsScope
    @Provides
    fun provideCashShiftPresenter(
        statisticsInteractor: StatisticsInteractor,
        @Named("IS_CASHBOX_DEVICE")
        isCashboxDevice: Boolean
    ): StatisticsCashShiftContract.Presenter {
        return StatisticsCashShiftPresenter(statisticsInteractor, isCashboxDevice)
    }

    /**
     * Scoped like the others, so repeated injections from one subcomponent reuse a single day
     * presenter.
     */
    @StatisticsScope
    @Provides
    fun provideDayPresenter(
        statisticsInteractor: StatisticsInteractor
    ): StatisticsDayContract.Presenter {
        return StatisticsDayPresenter(statisticsInteractor)
    }
}
