/*
 * Injects a StatisticsDayFragment with one presenter drawn from its provider, delegating the write
 * to the base MVP fragment injector instead of setting a field of its own.
 */
package admin.draveren.me.rw_operator.view.main.statistics.day;

import admin.draveren.me.rw_operator.view.base.BaseMvpFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StatisticsDayFragment_MembersInjector implements MembersInjector<StatisticsDayFragment> {
  private final Provider<StatisticsDayContract.Presenter> presenterProvider;

  public StatisticsDayFragment_MembersInjector(Provider<StatisticsDayContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<StatisticsDayFragment> create(
      Provider<StatisticsDayContract.Presenter> presenterProvider) {
    // Gives the same result as the constructor: it only stores the provider and does not call it.
    return new StatisticsDayFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(StatisticsDayFragment instance) {
    BaseMvpFragment_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}
