/*
 * Sets the main interactor on a CarTypesGroupsActivity: injectMembers takes a value from the
 * stored Provider and passes it to the static setter, which writes the field directly.
 */
package admin.draveren.me.rw_operator.view.reservationedit.car_types_groups;

import admin.draveren.me.rw_operator.business.interactors.main.MainInteractor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CarTypesGroupsActivity_MembersInjector implements MembersInjector<CarTypesGroupsActivity> {
  private final Provider<MainInteractor> mainInteractorProvider;

  public CarTypesGroupsActivity_MembersInjector(
      Provider<MainInteractor> mainInteractorProvider) {
    this.mainInteractorProvider = mainInteractorProvider;
  }

  public static MembersInjector<CarTypesGroupsActivity> create(
      Provider<MainInteractor> mainInteractorProvider) {
    return new CarTypesGroupsActivity_MembersInjector(mainInteractorProvider);
  }

  @Override
  public void injectMembers(CarTypesGroupsActivity instance) {
    injectMainInteractor(instance, mainInteractorProvider.get());
  }

  /**
   * Static, so a caller holding its own interactor can set the field without any provider; it
   * overwrites whatever the field held and does no null check.
   */
  public static void injectMainInteractor(CarTypesGroupsActivity instance,
      MainInteractor mainInteractor) {
    instance.mainInteractor = mainInteractor;
  }
}
