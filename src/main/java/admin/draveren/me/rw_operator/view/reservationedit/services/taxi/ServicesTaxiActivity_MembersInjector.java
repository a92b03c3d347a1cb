/*
 * Supplies a ServicesTaxiActivity with its taxi reservation interactor, network repository and
 * session repository. The three Providers are captured at construction. injectMembers pulls one
 * value from each, in the order interactor, network, session, and hands each to its own static
 * setter, which assigns the field directly.
 */
package admin.draveren.me.rw_operator.view.reservationedit.services.taxi;

import admin.draveren.me.rw_operator.business.interactors.reservation.taxi.ReservationTaxiInteractor;
import admin.draveren.me.rw_operator.data.repository.network.NetworkRepository;
import admin.draveren.me.rw_operator.data.repository.session.SessionRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ServicesTaxiActivity_MembersInjector implements MembersInjector<ServicesTaxiActivity> {
  private final Provider<ReservationTaxiInteractor> reservationTaxiInteractorProvider;

  private final Provider<NetworkRepository> networkRepositoryProvider;

  private final Provider<SessionRepository> sessionRepositoryProvider;

  public ServicesTaxiActivity_MembersInjector(
      Provider<ReservationTaxiInteractor> reservationTaxiInteractorProvider,
      Provider<NetworkRepository> networkRepositoryProvider,
      Provider<SessionRepository> sessionRepositoryProvider) {
    this.reservationTaxiInteractorProvider = reservationTaxiInteractorProvider;
    this.networkRepositoryProvider = networkRepositoryProvider;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  /**
   * Only forwards the three providers to the constructor; no value is fetched until injectMembers
   * runs.
   */
  public static MembersInjector<ServicesTaxiActivity> create(
      Provider<ReservationTaxiInteractor> reservationTaxiInteractorProvider,
      Provider<NetworkRepository> networkRepositoryProvider,
      Provider<SessionRepository> sessionRepositoryProvider) {
    return new ServicesTaxiActivity_MembersInjector(reservationTaxiInteractorProvider, networkRepositoryProvider, sessionRepositoryProvider);
  }

  @Override
  public void injectMembers(ServicesTaxiActivity instance) {
    // The three fetches are independent; if one provider throws, the fields after it stay unset
    // while those before it keep their new values.
    injectReservationTaxiInteractor(instance, reservationTaxiInteractorProvider.get());
    injectNetworkRepository(instance, networkRepositoryProvider.get());
    injectSessionRepository(instance, sessionRepositoryProvider.get());
  }

  /**
   * Each setter can be called on its own to replace a single dependency without touching the other
   * two.
   */
  public static void injectReservationTaxiInteractor(ServicesTaxiActivity instance,
      ReservationTaxiInteractor reservationTaxiInteractor) {
    instance.reservationTaxiInteractor = reservationTaxiInteractor;
  }

  public static void injectNetworkRepository(ServicesTaxiActivity instance,
      NetworkRepository networkRepository) {
    instance.networkRepository = networkRepository;
  }

  public static void injectSessionRepository(ServicesTaxiActivity instance,
      SessionRepository sessionRepository) {
    instance.sessionRepository = sessionRepository;
  }
}
