/*
 * Injects a StatisticsCashShiftFragment by taking one presenter from its provider and handing it
 * to the base MVP fragment injector's injectPresenter, rather than assigning a field declared
 * here.
 */
package admin.draveren.me.rw_operator.view.main.statistics.cashshift;

import admin.draveren.me.rw_operator.view.base.BaseMvpFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StatisticsCashShiftFragment_MembersInjector implements MembersInjector<StatisticsCashShiftFragment> {
  private final Provider<StatisticsCashShiftContract.Presenter> presenterProvider;

  public StatisticsCashShiftFragment_MembersInjector(Provider<StatisticsCashShiftContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<StatisticsCashShiftFragment> create(
      Provider<StatisticsCashShiftContract.Presenter> presenterProvider) {
    return new StatisticsCashShiftFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(StatisticsCashShiftFragment instance) {
    // get() runs once per injectMembers call, so injecting the same fragment twice asks the
    // provider twice.
    BaseMvpFragment_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}
