/*
 * Gives a HistoryTabFragment its HistoryTabContract presenter through the shared BaseMvpFragment
 * injector, calling the stored Provider once for each injectMembers call.
 */
package admin.draveren.me.rw_operator.view.main.history.tab;

import admin.draveren.me.rw_operator.view.base.BaseMvpFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HistoryTabFragment_MembersInjector
    implements MembersInjector<HistoryTabFragment> {
  private final Provider<HistoryTabContract.Presenter> presenterProvider;

  public HistoryTabFragment_MembersInjector(
      Provider<HistoryTabContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<HistoryTabFragment> create(
      Provider<HistoryTabContract.Presenter> presenterProvider) {
    return new HistoryTabFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(HistoryTabFragment instance) {
    // The value is a HistoryTabContract.Presenter, not a HistoryContract.Presenter, so it comes
    // from a different provider from the one HistoryFragment uses.
    BaseMvpFragment_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}
