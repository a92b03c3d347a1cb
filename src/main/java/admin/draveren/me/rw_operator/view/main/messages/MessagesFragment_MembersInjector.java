/*
 * Fills the presenter of a MessagesFragment by asking the stored Provider once per injectMembers
 * call and passing the result to the BaseMvpFragment injector, which sets the field.
 */
package admin.draveren.me.rw_operator.view.main.messages;

import admin.draveren.me.rw_operator.view.base.BaseMvpFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessagesFragment_MembersInjector implements MembersInjector<MessagesFragment> {
  private final Provider<MessagesContract.Presenter> presenterProvider;

  public MessagesFragment_MembersInjector(Provider<MessagesContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  /**
   * Wraps the constructor without calling the provider, so creating the injector builds no
   * presenter.
   */
  public static MembersInjector<MessagesFragment> create(
      Provider<MessagesContract.Presenter> presenterProvider) {
    return new MessagesFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MessagesFragment instance) {
    BaseMvpFragment_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}
