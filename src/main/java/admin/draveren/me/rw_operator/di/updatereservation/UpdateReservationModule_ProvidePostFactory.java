/*
 * Hands out a ServiceLaneDto taken from the module's providePost, following the same path as the
 * other module factories: get() to provideInstance to the null-checking proxy. No value is kept
 * here, so each get() asks the module again.
 */
package admin.draveren.me.rw_operator.di.updatereservation;

import admin.draveren.me.rw_operator.data.dto.ServiceLaneDto;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UpdateReservationModule_ProvidePostFactory implements Factory<ServiceLaneDto> {
  private final UpdateReservationModule module;

  public UpdateReservationModule_ProvidePostFactory(UpdateReservationModule module) {
    this.module = module;
  }

  @Override
  public ServiceLaneDto get() {
    return provideInstance(module);
  }

  public static ServiceLaneDto provideInstance(UpdateReservationModule module) {
    return proxyProvidePost(module);
  }

  public static UpdateReservationModule_ProvidePostFactory create(UpdateReservationModule module) {
    return new UpdateReservationModule_ProvidePostFactory(module);
  }

  public static ServiceLaneDto proxyProvidePost(UpdateReservationModule instance) {
    // Fails fast with NullPointerException if providePost returns null.
    return Preconditions.checkNotNull(
        instance.providePost(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
