/*
 * Injects a HistoryContract presenter into a HistoryFragment, taking one value from the stored
 * Provider per injectMembers call and handing the field write to the BaseMvpFragment injector.
 */
package admin.draveren.me.rw_operator.view.main.history;

import admin.draveren.me.rw_operator.view.base.BaseMvpFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HistoryFragment_MembersInjector implements MembersInjector<HistoryFragment> {
  /**
   * Final and set once in the constructor, so one injector always draws from the same provider.
   */
  private final Provider<HistoryContract.Presenter> presenterProvider;

  public HistoryFragment_MembersInjector(Provider<HistoryContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<HistoryFragment> create(
      Provider<HistoryContract.Presenter> presenterProvider) {
    return new HistoryFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(HistoryFragment instance) {
    BaseMvpFragment_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}
