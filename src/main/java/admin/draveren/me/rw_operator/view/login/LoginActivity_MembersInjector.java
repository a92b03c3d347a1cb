/*
 * Sets the loginInteractor field of a LoginActivity from a Provider, calling get() once for each
 * injectMembers call.
 */
package admin.draveren.me.rw_operator.view.login;

import admin.draveren.me.rw_operator.business.interactors.login.LoginInteractor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<LoginInteractor> loginInteractorProvider;

  public LoginActivity_MembersInjector(Provider<LoginInteractor> loginInteractorProvider) {
    this.loginInteractorProvider = loginInteractorProvider;
  }

  public static MembersInjector<LoginActivity> create(
      Provider<LoginInteractor> loginInteractorProvider) {
    return new LoginActivity_MembersInjector(loginInteractorProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    // The instance path and the static injectLoginInteractor share one assignment, so a caller
    // that already holds an interactor can set the field directly without any Provider.
    injectLoginInteractor(instance, loginInteractorProvider.get());
  }

  /**
   * Writes straight to the field, so that field cannot be private and must be visible within this
   * package. The interactor is stored as given, with no check.
   */
  public static void injectLoginInteractor(
      LoginActivity instance, LoginInteractor loginInteractor) {
    instance.loginInteractor = loginInteractor;
  }
}
