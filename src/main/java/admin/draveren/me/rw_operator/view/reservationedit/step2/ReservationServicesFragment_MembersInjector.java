/*
 * Injects the presenter and FragmentAddManager into a ReservationServicesFragment. The constructor
 * keeps the two providers. injectMembers reads each provider once per call and hands the presenter
 * to the base fragment's injector. The manager goes to this class's static helper. The result is
 * the same two-field pattern used for the other reservation-edit steps.
 */
package admin.draveren.me.rw_operator.view.reservationedit.step2;

import admin.draveren.me.rw_operator.view.base.BaseMvpFragment_MembersInjector;
import admin.draveren.me.rw_operator.view.reservationedit.FragmentAddManager;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ReservationServicesFragment_MembersInjector implements MembersInjector<ReservationServicesFragment> {
  private final Provider<ReservationServicesContract.Presenter> presenterProvider;

  private final Provider<FragmentAddManager> fragmentAddManagerProvider;

  public ReservationServicesFragment_MembersInjector(
      Provider<ReservationServicesContract.Presenter> presenterProvider,
      Provider<FragmentAddManager> fragmentAddManagerProvider) {
    this.presenterProvider = presenterProvider;
    this.fragmentAddManagerProvider = fragmentAddManagerProvider;
  }

  public static MembersInjector<ReservationServicesFragment> create(
      Provider<ReservationServicesContract.Presenter> presenterProvider,
      Provider<FragmentAddManager> fragmentAddManagerProvider) {
    return new ReservationServicesFragment_MembersInjector(presenterProvider, fragmentAddManagerProvider);
  }

  @Override
  public void injectMembers(ReservationServicesFragment instance) {
    // The presenter is declared on the base fragment, so the base injector's static setter writes
    // it; the step-specific manager follows.
    BaseMvpFragment_MembersInjector.injectPresenter(instance, presenterProvider.get());
    injectFragmentAddManager(instance, fragmentAddManagerProvider.get());
  }

  public static void injectFragmentAddManager(ReservationServicesFragment instance,
      FragmentAddManager fragmentAddManager) {
    // The field is written directly, which requires it to be visible to this class in the same
    // package rather than private.
    instance.fragmentAddManager = fragmentAddManager;
  }
}
