/*
 * Supplies the ServicesInteractor that ReservationServicesModule.provideServices builds from a
 * NetworkRepository and a SessionRepository. Both repositories arrive as providers stored by the
 * constructor; get() hands them to provideInstance, which resolves them and calls
 * proxyProvideServices. The resulting interactor is one of the inputs that the same module's
 * provideReservationServicesPresenter takes.
 */
package admin.draveren.me.rw_operator.di.reservation.step3;

import admin.draveren.me.rw_operator.business.interactors.services.ServicesInteractor;
import admin.draveren.me.rw_operator.data.repository.network.NetworkRepository;
import admin.draveren.me.rw_operator.data.repository.session.SessionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ReservationServicesModule_ProvideServicesFactory implements Factory<ServicesInteractor> {
  private final ReservationServicesModule module;

  private final Provider<NetworkRepository> networkRepositoryProvider;

  private final Provider<SessionRepository> sessionRepositoryProvider;

  public ReservationServicesModule_ProvideServicesFactory(ReservationServicesModule module,
      Provider<NetworkRepository> networkRepositoryProvider,
      Provider<SessionRepository> sessionRepositoryProvider) {
    this.module = module;
    this.networkRepositoryProvider = networkRepositoryProvider;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public ServicesInteractor get() {
    // No instance is kept, so each get() resolves both repositories and calls provideServices
    // again.
    return provideInstance(module, networkRepositoryProvider, sessionRepositoryProvider);
  }

  public static ServicesInteractor provideInstance(ReservationServicesModule module,
      Provider<NetworkRepository> networkRepositoryProvider,
      Provider<SessionRepository> sessionRepositoryProvider) {
    // The network repository is resolved before the session repository, following Java's
    // left-to-right argument order.
    return proxyProvideServices(module, networkRepositoryProvider.get(), sessionRepositoryProvider.get());
  }

  public static ReservationServicesModule_ProvideServicesFactory create(
      ReservationServicesModule module, Provider<NetworkRepository> networkRepositoryProvider,
      Provider<SessionRepository> sessionRepositoryProvider) {
    return new ReservationServicesModule_ProvideServicesFactory(module, networkRepositoryProvider, sessionRepositoryProvider);
  }

  public static ServicesInteractor proxyProvideServices(ReservationServicesModule instance,
      NetworkRepository networkRepository, SessionRepository sessionRepository) {
    // A null interactor from the module ends in a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideServices(networkRepository, sessionRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
