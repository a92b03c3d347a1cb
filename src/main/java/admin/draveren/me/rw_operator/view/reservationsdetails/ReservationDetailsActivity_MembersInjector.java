/*
 * Injects the presenter into a ReservationDetailsActivity. The provider given at construction is
 * queried once for each injectMembers call. The value is stored through the base activity's
 * injector, because the presenter field is declared on the base class rather than on this
 * activity.
 */
package admin.draveren.me.rw_operator.view.reservationsdetails;

import admin.draveren.me.rw_operator.view.base.BaseMvpActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ReservationDetailsActivity_MembersInjector implements MembersInjector<ReservationDetailsActivity> {
  private final Provider<ReservationDetailsContract.Presenter> presenterProvider;

  public ReservationDetailsActivity_MembersInjector(
      Provider<ReservationDetailsContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ReservationDetailsActivity> create(
      Provider<ReservationDetailsContract.Presenter> presenterProvider) {
    return new ReservationDetailsActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ReservationDetailsActivity instance) {
    // Delegates to the base activity injector; this class holds no setter because it adds no
    // fields of its own.
    BaseMvpActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}
