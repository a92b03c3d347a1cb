/*
 * Writes the main interactor into a ServicesActivity: injectMembers takes it from the Provider
 * stored at construction and assigns it through the static setter.
 */
package admin.draveren.me.rw_operator.view.reservationedit.services;

import admin.draveren.me.rw_operator.business.interactors.main.MainInteractor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ServicesActivity_MembersInjector implements MembersInjector<ServicesActivity> {
  private final Provider<MainInteractor> mainInteractorProvider;

  public ServicesActivity_MembersInjector(Provider<MainInteractor> mainInteractorProvider) {
    this.mainInteractorProvider = mainInteractorProvider;
  }

  public static MembersInjector<ServicesActivity> create(
      Provider<MainInteractor> mainInteractorProvider) {
    return new ServicesActivity_MembersInjector(mainInteractorProvider);
  }

  @Override
  public void injectMembers(ServicesActivity instance) {
    injectMainInteractor(instance, mainInteractorProvider.get());
  }

  /**
   * A null argument is stored as is, and a second call replaces the earlier interactor.
   */
  public static void injectMainInteractor(ServicesActivity instance,
      MainInteractor mainInteractor) {
    instance.mainInteractor = mainInteractor;
  }
}
