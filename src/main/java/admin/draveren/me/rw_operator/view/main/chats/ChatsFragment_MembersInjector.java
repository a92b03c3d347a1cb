/*
 * Fills the presenter of a ChatsFragment. The Provider given at construction is asked once per
 * injectMembers call, and the result goes to the shared BaseMvpFragment injector, which does the
 * actual field write.
 */
package admin.draveren.me.rw_operator.view.main.chats;

import admin.draveren.me.rw_operator.view.base.BaseMvpFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatsFragment_MembersInjector implements MembersInjector<ChatsFragment> {
  private final Provider<ChatsContract.Presenter> presenterProvider;

  public ChatsFragment_MembersInjector(Provider<ChatsContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ChatsFragment> create(
      Provider<ChatsContract.Presenter> presenterProvider) {
    return new ChatsFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ChatsFragment instance) {
    // Each injectMembers call calls get() again, so injecting the same fragment twice may replace
    // its presenter with another instance.
    BaseMvpFragment_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}
