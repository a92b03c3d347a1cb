/*
 * Produces the cash-shift statistics presenter by passing a StatisticsInteractor and a
 * cashbox-device flag to StatisticsModule.provideCashShiftPresenter. Both inputs come from
 * providers stored at construction and are read again on each get. The module's result then goes
 * through a null check.
 */
package admin.draveren.me.rw_operator.di.main.statistics;

import admin.draveren.me.rw_operator.business.interactors.statistics.StatisticsInteractor;
import admin.draveren.me.rw_operator.view.main.statistics.cashshift.StatisticsCashShiftContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StatisticsModule_ProvideCashShiftPresenterFactory implements Factory<StatisticsCashShiftContract.Presenter> {
  private final StatisticsModule module;

  private final Provider<StatisticsInteractor> statisticsInteractorProvider;

  /**
   * A boxed flag passed to the module as isCashboxDevice. It is unboxed to a primitive boolean
   * when handed to proxyProvideCashShiftPresenter.
   */
  private final Provider<Boolean> isCashboxDeviceProvider;

  public StatisticsModule_ProvideCashShiftPresenterFactory(
      StatisticsModule module,
      Provider<StatisticsInteractor> statisticsInteractorProvider,
      Provider<Boolean> isCashboxDeviceProvider) {
    this.module = module;
    this.statisticsInteractorProvider = statisticsInteractorProvider;
    this.isCashboxDeviceProvider = isCashboxDeviceProvider;
  }

  @Override
  public StatisticsCashShiftContract.Presenter get() {
    return provideInstance(module, statisticsInteractorProvider, isCashboxDeviceProvider);
  }

  public static StatisticsCashShiftContract.Presenter provideInstance(
      StatisticsModule module,
      Provider<StatisticsInteractor> statisticsInteractorProvider,
      Provider<Boolean> isCashboxDeviceProvider) {
    // Unboxing happens here, so if the flag provider returns a null Boolean, a
    // NullPointerException is thrown before the module is called.
    return proxyProvideCashShiftPresenter(module, statisticsInteractorProvider.get(), isCashboxDeviceProvider.get());
  }

  public static StatisticsModule_ProvideCashShiftPresenterFactory create(
      StatisticsModule module,
      Provider<StatisticsInteractor> statisticsInteractorProvider,
      Provider<Boolean> isCashboxDeviceProvider) {
    return new StatisticsModule_ProvideCashShiftPresenterFactory(module, statisticsInteractorProvider, isCashboxDeviceProvider);
  }

  public static StatisticsCashShiftContract.Presenter proxyProvideCashShiftPresenter(
      StatisticsModule instance,
      StatisticsInteractor interactor,
      boolean isCashboxDevice) {
    // The presenter returned by the module must not be null; otherwise this throws with the
    // message shown.
    return Preconditions.checkNotNull(instance.provideCashShiftPresenter(interactor, isCashboxDevice), "Cannot return null from a non-@Nullable @Provides method");
  }
}
