/*
 * Assigns the main interactor to a VehicleBrandActivity, taking the value from a Provider held
 * since construction and writing it through a static setter that injectMembers also uses.
 */
package admin.draveren.me.rw_operator.view.reservationedit.client.vehicle.brands;

import admin.draveren.me.rw_operator.business.interactors.main.MainInteractor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VehicleBrandActivity_MembersInjector implements MembersInjector<VehicleBrandActivity> {
  private final Provider<MainInteractor> mainInteractorProvider;

  public VehicleBrandActivity_MembersInjector(Provider<MainInteractor> mainInteractorProvider) {
    this.mainInteractorProvider = mainInteractorProvider;
  }

  public static MembersInjector<VehicleBrandActivity> create(
      Provider<MainInteractor> mainInteractorProvider) {
    return new VehicleBrandActivity_MembersInjector(mainInteractorProvider);
  }

  @Override
  public void injectMembers(VehicleBrandActivity instance) {
    injectMainInteractor(instance, mainInteractorProvider.get());
  }

  /**
   * Plain field write with no checks; calling it again replaces the earlier interactor, and a null
   * argument leaves the field null.
   */
  public static void injectMainInteractor(VehicleBrandActivity instance,
      MainInteractor mainInteractor) {
    instance.mainInteractor = mainInteractor;
  }
}
