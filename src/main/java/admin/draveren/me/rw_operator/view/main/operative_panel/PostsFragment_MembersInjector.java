/*
 * Injects a PostsContract presenter into a PostsFragment. The Provider kept from construction is
 * called on each injectMembers call, and its value goes to the shared BaseMvpFragment injector.
 */
package admin.draveren.me.rw_operator.view.main.operative_panel;

import admin.draveren.me.rw_operator.view.base.BaseMvpFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PostsFragment_MembersInjector implements MembersInjector<PostsFragment> {
  private final Provider<PostsContract.Presenter> presenterProvider;

  public PostsFragment_MembersInjector(Provider<PostsContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PostsFragment> create(
      Provider<PostsContract.Presenter> presenterProvider) {
    return new PostsFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PostsFragment instance) {
    // The provider's get() runs before the field write, so a failure there leaves the fragment's
    // presenter untouched.
    BaseMvpFragment_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}
