/*
 * Supplies the ReservationFullDto from ReservationModule.provideReservationFull through get,
 * provideInstance and proxyProvideReservationFull.
 */
package admin.draveren.me.rw_operator.di.reservation;

import admin.draveren.me.rw_operator.data.dto.ReservationFullDto;

import dagger.internal.Factory;

public final class ReservationModule_ProvideReservationFullFactory implements Factory<ReservationFullDto> {
  private final ReservationModule module;

  public ReservationModule_ProvideReservationFullFactory(ReservationModule module) {
    this.module = module;
  }

  @Override
  public ReservationFullDto get() {
    return provideInstance(module);
  }

  public static ReservationFullDto provideInstance(ReservationModule module) {
    return proxyProvideReservationFull(module);
  }

  public static ReservationModule_ProvideReservationFullFactory create(ReservationModule module) {
    return new ReservationModule_ProvideReservationFullFactory(module);
  }

  public static ReservationFullDto proxyProvideReservationFull(ReservationModule instance) {
    // Unlike the other ReservationModule factories here, the result is returned without a null
    // check. If the module returns null, injection sites receive null and must handle it.
    return instance.provideReservationFull();
  }
}
