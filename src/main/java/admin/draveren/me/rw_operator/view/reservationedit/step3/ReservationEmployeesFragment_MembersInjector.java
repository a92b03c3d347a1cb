/*
 * Gives a ReservationEmployeesFragment its presenter and FragmentAddManager. Providers passed to
 * the constructor or to create are stored unchanged. Each injectMembers call obtains a presenter
 * and sets it through the base fragment's injector. It then obtains a manager and assigns it with
 * the static helper, so the two fields are filled in that order.
 */
package admin.draveren.me.rw_operator.view.reservationedit.step3;

import admin.draveren.me.rw_operator.view.base.BaseMvpFragment_MembersInjector;
import admin.draveren.me.rw_operator.view.reservationedit.FragmentAddManager;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ReservationEmployeesFragment_MembersInjector implements MembersInjector<ReservationEmployeesFragment> {
  private final Provider<ReservationEmployeesContract.Presenter> presenterProvider;

  private final Provider<FragmentAddManager> fragmentAddManagerProvider;

  public ReservationEmployeesFragment_MembersInjector(
      Provider<ReservationEmployeesContract.Presenter> presenterProvider,
      Provider<FragmentAddManager> fragmentAddManagerProvider) {
    this.presenterProvider = presenterProvider;
    this.fragmentAddManagerProvider = fragmentAddManagerProvider;
  }

  public static MembersInjector<ReservationEmployeesFragment> create(
      Provider<ReservationEmployeesContract.Presenter> presenterProvider,
      Provider<FragmentAddManager> fragmentAddManagerProvider) {
    return new ReservationEmployeesFragment_MembersInjector(presenterProvider, fragmentAddManagerProvider);
  }

  @Override
  public void injectMembers(ReservationEmployeesFragment instance) {
    // The base injector handles the presenter field inherited from the fragment base class; this
    // class only handles the manager.
    BaseMvpFragment_MembersInjector.injectPresenter(instance, presenterProvider.get());
    injectFragmentAddManager(instance, fragmentAddManagerProvider.get());
  }

  // Exposed as static so the field can be set from elsewhere with an already obtained manager,
  // bypassing the provider.
  public static void injectFragmentAddManager(ReservationEmployeesFragment instance,
      FragmentAddManager fragmentAddManager) {
    instance.fragmentAddManager = fragmentAddManager;
  }
}
