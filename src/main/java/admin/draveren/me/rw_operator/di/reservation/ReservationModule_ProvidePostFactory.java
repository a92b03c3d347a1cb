/*
 * Exposes a single ServiceLaneDto from ReservationModule.providePost. get, provideInstance and
 * proxyProvidePost only pass the module along until that call is made.
 */
package admin.draveren.me.rw_operator.di.reservation;

import admin.draveren.me.rw_operator.data.dto.ServiceLaneDto;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ReservationModule_ProvidePostFactory implements Factory<ServiceLaneDto> {
  private final ReservationModule module;

  public ReservationModule_ProvidePostFactory(ReservationModule module) {
    this.module = module;
  }

  @Override
  public ServiceLaneDto get() {
    return provideInstance(module);
  }

  public static ServiceLaneDto provideInstance(ReservationModule module) {
    return proxyProvidePost(module);
  }

  public static ReservationModule_ProvidePostFactory create(ReservationModule module) {
    return new ReservationModule_ProvidePostFactory(module);
  }

  public static ServiceLaneDto proxyProvidePost(ReservationModule instance) {
    // Consumers can rely on a non-null value, because a null from the module throws a
    // NullPointerException here.
    return Preconditions.checkNotNull(instance.providePost(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
