/*
 * Supplies the daily statistics presenter by calling StatisticsModule.provideDayPresenter with a
 * StatisticsInteractor taken from the stored provider. get resolves that provider anew each time,
 * and the module's result must be non-null.
 */
package admin.draveren.me.rw_operator.di.main.statistics;

import admin.draveren.me.rw_operator.business.interactors.statistics.StatisticsInteractor;
import admin.draveren.me.rw_operator.view.main.statistics.day.StatisticsDayContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StatisticsModule_ProvideDayPresenterFactory implements Factory<StatisticsDayContract.Presenter> {
  private final StatisticsModule module;

  /**
   * The day presenter's only dependency. Unlike the cash-shift factory, this one has no device
   * flag.
   */
  private final Provider<StatisticsInteractor> statisticsInteractorProvider;

  public StatisticsModule_ProvideDayPresenterFactory(StatisticsModule module,
      Provider<StatisticsInteractor> statisticsInteractorProvider) {
    this.module = module;
    this.statisticsInteractorProvider = statisticsInteractorProvider;
  }

  @Override
  public StatisticsDayContract.Presenter get() {
    return provideInstance(module, statisticsInteractorProvider);
  }

  public static StatisticsDayContract.Presenter provideInstance(StatisticsModule module,
      Provider<StatisticsInteractor> statisticsInteractorProvider) {
    // The interactor is fetched on each call, so whether presenters share one interactor depends
    // on how this provider is scoped.
    return proxyProvideDayPresenter(module, statisticsInteractorProvider.get());
  }

  public static StatisticsModule_ProvideDayPresenterFactory create(StatisticsModule module,
      Provider<StatisticsInteractor> statisticsInteractorProvider) {
    return new StatisticsModule_ProvideDayPresenterFactory(module, statisticsInteractorProvider);
  }

  public static StatisticsDayContract.Presenter proxyProvideDayPresenter(StatisticsModule instance,
      StatisticsInteractor interactor) {
    // Throws a NullPointerException with this message if provideDayPresenter returns null.
    return Preconditions.checkNotNull(instance.provideDayPresenter(interactor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
