/*
 * Produces a ReservationTaxiInteractor by passing a SessionRepository, a NetworkRepository and a
 * PaymentDestinationDao to ServicesTaxiModule.provideReservation. The three dependencies are held
 * as providers and resolved only when get runs, so building the factory through create touches no
 * repository or DAO. get delegates to provideInstance, which resolves the providers and hands the
 * values to proxyProvideReservation, where the module's result is checked for null.
 */
package admin.draveren.me.rw_operator.di.main.services_taxi;

import admin.draveren.me.rw_operator.business.interactors.reservation.taxi.ReservationTaxiInteractor;
import admin.draveren.me.rw_operator.data.repository.db.dao.PaymentDestinationDao;
import admin.draveren.me.rw_operator.data.repository.network.NetworkRepository;
import admin.draveren.me.rw_operator.data.repository.session.SessionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServicesTaxiModule_ProvideReservationFactory implements Factory<ReservationTaxiInteractor> {
  /**
   * Every get call goes to this single module instance, so any state the module keeps is shared by
   * all the interactors made here.
   */
  private final ServicesTaxiModule module;

  private final Provider<SessionRepository> sessionRepositoryProvider;

  private final Provider<NetworkRepository> networkRepositoryProvider;

  /**
   * Supplies the payment-destination DAO, which becomes the third argument of provideReservation.
   */
  private final Provider<PaymentDestinationDao> paymentDestinationDaoProvider;

  public ServicesTaxiModule_ProvideReservationFactory(
      ServicesTaxiModule module,
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<NetworkRepository> networkRepositoryProvider,
      Provider<PaymentDestinationDao> paymentDestinationDaoProvider) {
    this.module = module;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
    this.networkRepositoryProvider = networkRepositoryProvider;
    this.paymentDestinationDaoProvider = paymentDestinationDaoProvider;
  }

  @Override
  public ReservationTaxiInteractor get() {
    return provideInstance(module, sessionRepositoryProvider, networkRepositoryProvider, paymentDestinationDaoProvider);
  }

  public static ReservationTaxiInteractor provideInstance(
      ServicesTaxiModule module,
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<NetworkRepository> networkRepositoryProvider,
      Provider<PaymentDestinationDao> paymentDestinationDaoProvider) {
    // Each call asks all three providers again, in the order session, network, DAO. If a provider
    // throws, the build stops before the module method runs.
    return proxyProvideReservation(module, sessionRepositoryProvider.get(), networkRepositoryProvider.get(), paymentDestinationDaoProvider.get());
  }

  public static ServicesTaxiModule_ProvideReservationFactory create(
      ServicesTaxiModule module,
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<NetworkRepository> networkRepositoryProvider,
      Provider<PaymentDestinationDao> paymentDestinationDaoProvider) {
    return new ServicesTaxiModule_ProvideReservationFactory(module, sessionRepositoryProvider, networkRepositoryProvider, paymentDestinationDaoProvider);
  }

  public static ReservationTaxiInteractor proxyProvideReservation(
      ServicesTaxiModule instance,
      SessionRepository sessionRepository,
      NetworkRepository networkRepository,
      PaymentDestinationDao paymentDestinationDao) {
    // Because this method is static and takes ready instances, code that already holds the
    // dependencies can reach the same null-checked module call. A null result throws a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideReservation(sessionRepository, networkRepository, paymentDestinationDao), "Cannot return null from a non-@Nullable @Provides method");
  }
}
