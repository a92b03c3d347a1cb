/*
 * Produces the EmployeesInteractor by calling
 * ReservationEmployeesModule.provideEmployeesInteractor with a NetworkRepository, the selected
 * WashServiceDto list and a ReservationFullDto. The three providers are kept unresolved until
 * get() is called. get() then resolves them in provideInstance and hands the values to
 * proxyProvideEmployeesInteractor, which calls the module and refuses a null result. The factory
 * holds no interactor of its own, so each get() makes a fresh module call.
 */
package admin.draveren.me.rw_operator.di.reservation.step4;

import admin.draveren.me.rw_operator.business.interactors.empoyees.EmployeesInteractor;
import admin.draveren.me.rw_operator.data.dto.ReservationFullDto;
import admin.draveren.me.rw_operator.data.dto.WashServiceDto;
import admin.draveren.me.rw_operator.data.repository.network.NetworkRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.ArrayList;

import javax.inject.Provider;

public final class ReservationEmployeesModule_ProvideEmployeesInteractorFactory implements Factory<EmployeesInteractor> {
  /**
   * Module that builds the interactor; it is the same instance for the whole life of this factory.
   */
  private final ReservationEmployeesModule module;

  private final Provider<NetworkRepository> networkRepositoryProvider;

  private final Provider<ArrayList<WashServiceDto>> servicesProvider;

  /**
   * Supplies the full reservation. It is resolved to a concrete ReservationFullDto on each get()
   * before the module sees it.
   */
  private final Provider<ReservationFullDto> reservationFullDtoProvider;

  public ReservationEmployeesModule_ProvideEmployeesInteractorFactory(
      ReservationEmployeesModule module, Provider<NetworkRepository> networkRepositoryProvider,
      Provider<ArrayList<WashServiceDto>> servicesProvider,
      Provider<ReservationFullDto> reservationFullDtoProvider) {

    this.module = module;
    this.networkRepositoryProvider = networkRepositoryProvider;
    this.servicesProvider = servicesProvider;
    this.reservationFullDtoProvider = reservationFullDtoProvider;
  }

  @Override
  public EmployeesInteractor get() {
    return provideInstance(module, networkRepositoryProvider, servicesProvider, reservationFullDtoProvider);
  }

  public static EmployeesInteractor provideInstance(ReservationEmployeesModule module,
      Provider<NetworkRepository> networkRepositoryProvider,
      Provider<ArrayList<WashServiceDto>> servicesProvider,
      Provider<ReservationFullDto> reservationFullDtoProvider) {
    // Arguments are evaluated left to right, so the network repository is resolved first and the
    // reservation last. A failure in an earlier provider skips the later ones.
    return proxyProvideEmployeesInteractor(module, networkRepositoryProvider.get(), servicesProvider.get(), reservationFullDtoProvider.get());
  }

  public static ReservationEmployeesModule_ProvideEmployeesInteractorFactory create(
      ReservationEmployeesModule module, Provider<NetworkRepository> networkRepositoryProvider,
      Provider<ArrayList<WashServiceDto>> servicesProvider,
      Provider<ReservationFullDto> reservationFullDtoProvider) {
    return new ReservationEmployeesModule_ProvideEmployeesInteractorFactory(module, networkRepositoryProvider, servicesProvider, reservationFullDtoProvider);
  }

  public static EmployeesInteractor proxyProvideEmployeesInteractor(ReservationEmployeesModule instance,
      NetworkRepository networkRepository, ArrayList<WashServiceDto> services,
      ReservationFullDto reservationFull) {
    // A null interactor from the module becomes a NullPointerException carrying this message
    // rather than a null return.
    return Preconditions.checkNotNull(instance.provideEmployeesInteractor(networkRepository, services, reservationFull), "Cannot return null from a non-@Nullable @Provides method");
  }
}
