/*
 * Assembles the ReservationDetailsInteractor used for updating a reservation from five
 * dependencies: an Android Context, the ReservationDto, the session and network repositories and
 * the cashbox interactor. Each arrives as a Provider and is stored unresolved, so the factory can
 * be created before those objects exist. On get(), provideInstance resolves all five in argument
 * order and hands them with the module to the proxy, which calls
 * provideUpdateReservationInteractor and refuses a null result. Because nothing is cached, two
 * get() calls produce two module calls and two rounds of provider lookups.
 */
package admin.draveren.me.rw_operator.di.updatereservation;

import admin.draveren.me.rw_operator.business.interactors.printcheck.CashboxInteractor;
import admin.draveren.me.rw_operator.business.interactors.reservationdetails.ReservationDetailsInteractor;
import admin.draveren.me.rw_operator.data.dto.ReservationDto;
import admin.draveren.me.rw_operator.data.repository.network.NetworkRepository;
import admin.draveren.me.rw_operator.data.repository.session.SessionRepository;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UpdateReservationModule_ProvideUpdateReservationInteractorFactory
    implements Factory<ReservationDetailsInteractor> {
  private final UpdateReservationModule module;

  private final Provider<Context> contextProvider;

  private final Provider<ReservationDto> reservationProvider;

  private final Provider<SessionRepository> sessionRepositoryProvider;

  private final Provider<NetworkRepository> networkRepositoryProvider;

  private final Provider<CashboxInteractor> cashboxInteractorProvider;

  public UpdateReservationModule_ProvideUpdateReservationInteractorFactory(
      UpdateReservationModule module,
      Provider<Context> contextProvider,
      Provider<ReservationDto> reservationProvider,
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<NetworkRepository> networkRepositoryProvider,
      Provider<CashboxInteractor> cashboxInteractorProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.reservationProvider = reservationProvider;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
    this.networkRepositoryProvider = networkRepositoryProvider;
    this.cashboxInteractorProvider = cashboxInteractorProvider;
  }

  /**
   * get() passes the providers themselves, not their values, so resolution happens inside
   * provideInstance at the moment of the call.
   */
  @Override
  public ReservationDetailsInteractor get() {
    return provideInstance(
        module,
        contextProvider,
        reservationProvider,
        sessionRepositoryProvider,
        networkRepositoryProvider,
        cashboxInteractorProvider);
  }

  public static ReservationDetailsInteractor provideInstance(
      UpdateReservationModule module,
      Provider<Context> contextProvider,
      Provider<ReservationDto> reservationProvider,
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<NetworkRepository> networkRepositoryProvider,
      Provider<CashboxInteractor> cashboxInteractorProvider) {
    // Java evaluates these get() calls left to right: context, reservation, session repository,
    // network repository, cashbox interactor. A failure in an earlier provider means the later
    // ones are never asked.
    return proxyProvideUpdateReservationInteractor(
        module,
        contextProvider.get(),
        reservationProvider.get(),
        sessionRepositoryProvider.get(),
        networkRepositoryProvider.get(),
        cashboxInteractorProvider.get());
  }

  public static UpdateReservationModule_ProvideUpdateReservationInteractorFactory create(
      UpdateReservationModule module,
      Provider<Context> contextProvider,
      Provider<ReservationDto> reservationProvider,
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<NetworkRepository> networkRepositoryProvider,
      Provider<CashboxInteractor> cashboxInteractorProvider) {
    // Only wires the providers together; no dependency is resolved until get() is invoked.
    return new UpdateReservationModule_ProvideUpdateReservationInteractorFactory(
        module,
        contextProvider,
        reservationProvider,
        sessionRepositoryProvider,
        networkRepositoryProvider,
        cashboxInteractorProvider);
  }

  public static ReservationDetailsInteractor proxyProvideUpdateReservationInteractor(
      UpdateReservationModule instance,
      Context context,
      ReservationDto reservation,
      SessionRepository sessionRepository,
      NetworkRepository networkRepository,
      CashboxInteractor cashboxInteractor) {
    // A null interactor from the module raises NullPointerException with this message, so
    // injection sites never receive null.
    return Preconditions.checkNotNull(
        instance.provideUpdateReservationInteractor(
            context, reservation, sessionRepository, networkRepository, cashboxInteractor),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
