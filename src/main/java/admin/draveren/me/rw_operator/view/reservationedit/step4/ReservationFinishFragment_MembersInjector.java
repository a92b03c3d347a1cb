/*
 * Sets the presenter of a ReservationFinishFragment and nothing else. The constructor keeps the
 * provider. injectMembers takes one presenter from it per call and passes it to the base
 * fragment's injector. Unlike the earlier reservation-edit steps, no FragmentAddManager is
 * injected here.
 */
package admin.draveren.me.rw_operator.view.reservationedit.step4;

import admin.draveren.me.rw_operator.view.base.BaseMvpFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ReservationFinishFragment_MembersInjector implements MembersInjector<ReservationFinishFragment> {
  private final Provider<ReservationFinishContract.Presenter> presenterProvider;

  public ReservationFinishFragment_MembersInjector(
      Provider<ReservationFinishContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ReservationFinishFragment> create(
      Provider<ReservationFinishContract.Presenter> presenterProvider) {
    return new ReservationFinishFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ReservationFinishFragment instance) {
    // Only the inherited presenter field is filled; the fragment receives no other dependency from
    // this injector.
    BaseMvpFragment_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}
