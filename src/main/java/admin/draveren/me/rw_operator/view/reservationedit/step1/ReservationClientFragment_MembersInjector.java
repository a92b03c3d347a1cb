/*
 * Supplies a ReservationClientFragment with its presenter and its FragmentAddManager. Both
 * providers are stored at construction. injectMembers then takes one value from each: the
 * presenter is set through the base fragment's injector, and the manager through the static helper
 * below. The static helpers let other code set a single field without building an injector.
 */
package admin.draveren.me.rw_operator.view.reservationedit.step1;

import admin.draveren.me.rw_operator.view.base.BaseMvpFragment_MembersInjector;
import admin.draveren.me.rw_operator.view.reservationedit.FragmentAddManager;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ReservationClientFragment_MembersInjector implements MembersInjector<ReservationClientFragment> {
  private final Provider<ReservationClientContract.Presenter> presenterProvider;

  private final Provider<FragmentAddManager> fragmentAddManagerProvider;

  public ReservationClientFragment_MembersInjector(
      Provider<ReservationClientContract.Presenter> presenterProvider,
      Provider<FragmentAddManager> fragmentAddManagerProvider) {
    this.presenterProvider = presenterProvider;
    this.fragmentAddManagerProvider = fragmentAddManagerProvider;
  }

  public static MembersInjector<ReservationClientFragment> create(
      Provider<ReservationClientContract.Presenter> presenterProvider,
      Provider<FragmentAddManager> fragmentAddManagerProvider) {
    return new ReservationClientFragment_MembersInjector(presenterProvider, fragmentAddManagerProvider);
  }

  @Override
  public void injectMembers(ReservationClientFragment instance) {
    // The presenter field belongs to the base fragment, so its setter is reused from the base
    // injector; it is assigned before the manager.
    BaseMvpFragment_MembersInjector.injectPresenter(instance, presenterProvider.get());
    injectFragmentAddManager(instance, fragmentAddManagerProvider.get());
  }

  public static void injectFragmentAddManager(ReservationClientFragment instance,
      FragmentAddManager fragmentAddManager) {
    // Plain assignment with no check, so a null manager from the provider is stored as is.
    instance.fragmentAddManager = fragmentAddManager;
  }
}
