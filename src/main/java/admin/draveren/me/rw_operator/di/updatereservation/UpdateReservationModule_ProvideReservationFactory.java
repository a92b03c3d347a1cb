/*
 * Provides the ReservationDto held by the update-reservation module, wrapping provideReservation
 * in a null check. Like the ServiceLaneDto factory it takes only the module, so it has no upstream
 * providers and each get() simply calls the module again.
 */
package admin.draveren.me.rw_operator.di.updatereservation;

import admin.draveren.me.rw_operator.data.dto.ReservationDto;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UpdateReservationModule_ProvideReservationFactory
    implements Factory<ReservationDto> {
  private final UpdateReservationModule module;

  public UpdateReservationModule_ProvideReservationFactory(UpdateReservationModule module) {
    this.module = module;
  }

  @Override
  public ReservationDto get() {
    return provideInstance(module);
  }

  public static ReservationDto provideInstance(UpdateReservationModule module) {
    return proxyProvideReservation(module);
  }

  public static UpdateReservationModule_ProvideReservationFactory create(
      UpdateReservationModule module) {
    return new UpdateReservationModule_ProvideReservationFactory(module);
  }

  public static ReservationDto proxyProvideReservation(UpdateReservationModule instance) {
    // The check turns a null reservation into a NullPointerException here, before any consumer can
    // receive it.
    return Preconditions.checkNotNull(
        instance.provideReservation(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
