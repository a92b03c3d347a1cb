/*
 * Supplies a PasswordRecoveryActivity with a LoginInteractor, stored in its
 * recoverPasswordInteractor field. The provider is kept from construction and asked once for each
 * injectMembers call, and the value then passes through the public static setter.
 */
package admin.draveren.me.rw_operator.view.login;

import admin.draveren.me.rw_operator.business.interactors.login.LoginInteractor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PasswordRecoveryActivity_MembersInjector
    implements MembersInjector<PasswordRecoveryActivity> {
  /**
   * Although the name points to password recovery, the provider yields the same LoginInteractor
   * type that LoginActivity receives.
   */
  private final Provider<LoginInteractor> recoverPasswordInteractorProvider;

  public PasswordRecoveryActivity_MembersInjector(
      Provider<LoginInteractor> recoverPasswordInteractorProvider) {
    this.recoverPasswordInteractorProvider = recoverPasswordInteractorProvider;
  }

  public static MembersInjector<PasswordRecoveryActivity> create(
      Provider<LoginInteractor> recoverPasswordInteractorProvider) {
    return new PasswordRecoveryActivity_MembersInjector(recoverPasswordInteractorProvider);
  }

  @Override
  public void injectMembers(PasswordRecoveryActivity instance) {
    injectRecoverPasswordInteractor(instance, recoverPasswordInteractorProvider.get());
  }

  public static void injectRecoverPasswordInteractor(
      PasswordRecoveryActivity instance, LoginInteractor recoverPasswordInteractor) {
    // A plain field write with no null check. The target field must be at least package-visible
    // for this line to compile.
    instance.recoverPasswordInteractor = recoverPasswordInteractor;
  }
}
