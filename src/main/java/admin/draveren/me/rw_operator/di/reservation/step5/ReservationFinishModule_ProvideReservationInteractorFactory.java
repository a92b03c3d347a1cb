/*
 * Creates the ReservationInteractor by calling
 * ReservationFinishModule.provideReservationInteractor with a SessionRepository, a
 * NetworkRepository, recognized photos and a client. The reservation is not resolved; its Provider
 * itself is passed through. get() goes through provideInstance, where four of the five providers
 * are resolved, and then through the static proxy, which forwards to the module and rejects a null
 * interactor. Each get() produces a new module call.
 */
package admin.draveren.me.rw_operator.di.reservation.step5;

import admin.draveren.me.rw_operator.business.interactors.reservation.standart.ReservationInteractor;
import admin.draveren.me.rw_operator.data.dto.ClientDto;
import admin.draveren.me.rw_operator.data.dto.PhotoDto;
import admin.draveren.me.rw_operator.data.dto.ReservationFullDto;
import admin.draveren.me.rw_operator.data.repository.network.NetworkRepository;
import admin.draveren.me.rw_operator.data.repository.session.SessionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.ArrayList;

import javax.inject.Provider;

public final class ReservationFinishModule_ProvideReservationInteractorFactory implements Factory<ReservationInteractor> {
  private final ReservationFinishModule module;

  private final Provider<SessionRepository> sessionRepositoryProvider;

  private final Provider<NetworkRepository> networkRepositoryProvider;

  /**
   * Kept as a Provider all the way to the module, so the ReservationFullDto is obtained only when
   * and as often as the module calls get() on it.
   */
  private final Provider<ReservationFullDto> reservationFullProvider;

  /**
   * Supplies the list of recognized photos, resolved once per get() before the module is called.
   */
  private final Provider<ArrayList<PhotoDto>> recognizedPhotosProvider;

  private final Provider<ClientDto> clientProvider;

  public ReservationFinishModule_ProvideReservationInteractorFactory(
      ReservationFinishModule module, Provider<SessionRepository> sessionRepositoryProvider,
      Provider<NetworkRepository> networkRepositoryProvider,
      Provider<ReservationFullDto> reservationFullProvider,
      Provider<ArrayList<PhotoDto>> recognizedPhotosProvider,
      Provider<ClientDto> clientProvider) {

    this.module = module;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
    this.networkRepositoryProvider = networkRepositoryProvider;
    this.reservationFullProvider = reservationFullProvider;
    this.recognizedPhotosProvider = recognizedPhotosProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public ReservationInteractor get() {
    return provideInstance(module, sessionRepositoryProvider, networkRepositoryProvider, reservationFullProvider, recognizedPhotosProvider, clientProvider);
  }

  public static ReservationInteractor provideInstance(ReservationFinishModule module,
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<NetworkRepository> networkRepositoryProvider,
      Provider<ReservationFullDto> reservationFullProvider,
      Provider<ArrayList<PhotoDto>> recognizedPhotosProvider,
      Provider<ClientDto> clientProvider) {
    // Only reservationFullProvider is passed without .get(), which defers the reservation lookup
    // to the module. The other four are resolved here, left to right, and a throw in one skips
    // those after it.
    return proxyProvideReservationInteractor(module, sessionRepositoryProvider.get(), networkRepositoryProvider.get(), reservationFullProvider, recognizedPhotosProvider.get(), clientProvider.get());
  }

  public static ReservationFinishModule_ProvideReservationInteractorFactory create(
      ReservationFinishModule module, Provider<SessionRepository> sessionRepositoryProvider,
      Provider<NetworkRepository> networkRepositoryProvider,
      Provider<ReservationFullDto> reservationFullProvider,
      Provider<ArrayList<PhotoDto>> recognizedPhotosProvider,
      Provider<ClientDto> clientProvider) {
    return new ReservationFinishModule_ProvideReservationInteractorFactory(module, sessionRepositoryProvider, networkRepositoryProvider, reservationFullProvider, recognizedPhotosProvider, clientProvider);
  }

  /**
   * This proxy takes a Provider for the reservation rather than a value, so callers using it
   * directly must supply a Provider of ReservationFullDto.
   */
  public static ReservationInteractor proxyProvideReservationInteractor(
      ReservationFinishModule instance, SessionRepository sessionRepository,
      NetworkRepository networkRepository,
      Provider<ReservationFullDto> reservationFullProvider, ArrayList<PhotoDto> recognizedPhotos,
      ClientDto client) {
    // A null interactor from the module makes checkNotNull throw a NullPointerException with this
    // message.
    return Preconditions.checkNotNull(instance.provideReservationInteractor(sessionRepository, networkRepository, reservationFullProvider, recognizedPhotos, client), "Cannot return null from a non-@Nullable @Provides method");
  }
}
