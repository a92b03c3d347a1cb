/*
 * Assigns the main interactor to a VehicleModelsActivity: injectMembers fetches it from the stored
 * Provider and writes it through the static setter below.
 */
package admin.draveren.me.rw_operator.view.reservationedit.client.vehicle.models;

import admin.draveren.me.rw_operator.business.interactors.main.MainInteractor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VehicleModelsActivity_MembersInjector implements MembersInjector<VehicleModelsActivity> {
  private final Provider<MainInteractor> mainInteractorProvider;

  public VehicleModelsActivity_MembersInjector(Provider<MainInteractor> mainInteractorProvider) {
    this.mainInteractorProvider = mainInteractorProvider;
  }

  public static MembersInjector<VehicleModelsActivity> create(
      Provider<MainInteractor> mainInteractorProvider) {
    return new VehicleModelsActivity_MembersInjector(mainInteractorProvider);
  }

  @Override
  public void injectMembers(VehicleModelsActivity instance) {
    // The value is fetched at injection time, not at construction, so the provider must be able to
    // supply an interactor whenever injection happens.
    injectMainInteractor(instance, mainInteractorProvider.get());
  }

  public static void injectMainInteractor(VehicleModelsActivity instance,
      MainInteractor mainInteractor) {
    instance.mainInteractor = mainInteractor;
  }
}
