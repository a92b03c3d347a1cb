/*
 * Fills in the main interactor of a ServicesHistoryActivity that was built outside the dependency
 * graph. The provider is kept from construction. Each injectMembers call asks it for one instance
 * and assigns that instance to the activity's field through the static helper.
 */
package admin.draveren.me.rw_operator.view.reservationedit.serviceshistory;

import admin.draveren.me.rw_operator.business.interactors.main.MainInteractor;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ServicesHistoryActivity_MembersInjector implements MembersInjector<ServicesHistoryActivity> {
  private final Provider<MainInteractor> mainInteractorProvider;

  public ServicesHistoryActivity_MembersInjector(Provider<MainInteractor> mainInteractorProvider) {
    this.mainInteractorProvider = mainInteractorProvider;
  }

  public static MembersInjector<ServicesHistoryActivity> create(
      Provider<MainInteractor> mainInteractorProvider) {
    return new ServicesHistoryActivity_MembersInjector(mainInteractorProvider);
  }

  @Override
  public void injectMembers(ServicesHistoryActivity instance) {
    // The provider is queried on every injection rather than cached here, so repeated calls may
    // assign different instances depending on the provider's scope.
    injectMainInteractor(instance, mainInteractorProvider.get());
  }

  public static void injectMainInteractor(ServicesHistoryActivity instance,
      MainInteractor mainInteractor) {
    instance.mainInteractor = mainInteractor;
  }
}
