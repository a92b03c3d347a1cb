/*
 * Supplies an ArrayList of WashServiceDto by asking ReservationClientModule.provideOldServices for
 * the list belonging to a ReservationFullDto. get() passes the stored module and provider to
 * provideInstance, which resolves the ReservationFullDto at that moment and hands it to
 * proxyProvideOldServices, where a null result is rejected.
 */
package admin.draveren.me.rw_operator.di.reservation.step2;

import admin.draveren.me.rw_operator.data.dto.ReservationFullDto;
import admin.draveren.me.rw_operator.data.dto.WashServiceDto;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.ArrayList;

import javax.inject.Provider;

public final class ReservationClientModule_ProvideOldServicesFactory implements Factory<ArrayList<WashServiceDto>> {
  private final ReservationClientModule module;

  private final Provider<ReservationFullDto> reservationFullProvider;

  public ReservationClientModule_ProvideOldServicesFactory(ReservationClientModule module,
      Provider<ReservationFullDto> reservationFullProvider) {
    this.module = module;
    this.reservationFullProvider = reservationFullProvider;
  }

  @Override
  public ArrayList<WashServiceDto> get() {
    // Nothing is cached here, so each get() resolves the reservation again and calls the module
    // method again.
    return provideInstance(module, reservationFullProvider);
  }

  public static ArrayList<WashServiceDto> provideInstance(ReservationClientModule module,
      Provider<ReservationFullDto> reservationFullProvider) {
    return proxyProvideOldServices(module, reservationFullProvider.get());
  }

  public static ReservationClientModule_ProvideOldServicesFactory create(
      ReservationClientModule module, Provider<ReservationFullDto> reservationFullProvider) {
    return new ReservationClientModule_ProvideOldServicesFactory(module, reservationFullProvider);
  }

  public static ArrayList<WashServiceDto> proxyProvideOldServices(ReservationClientModule instance,
      ReservationFullDto reservationFull) {
    // Preconditions.checkNotNull throws a NullPointerException carrying this message when the
    // module returns null, so consumers of this factory never receive a null list.
    return Preconditions.checkNotNull(instance.provideOldServices(reservationFull), "Cannot return null from a non-@Nullable @Provides method");
  }
}
