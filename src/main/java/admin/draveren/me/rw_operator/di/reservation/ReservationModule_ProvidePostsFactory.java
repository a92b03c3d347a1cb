/*
 * Supplies an ArrayList of ServiceLaneDto from ReservationModule.providePosts, following the chain
 * from get through provideInstance to the proxy method. Whether callers share one list depends on
 * what the module returns, since this class neither copies nor caches it.
 */
package admin.draveren.me.rw_operator.di.reservation;

import admin.draveren.me.rw_operator.data.dto.ServiceLaneDto;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.ArrayList;

public final class ReservationModule_ProvidePostsFactory implements Factory<ArrayList<ServiceLaneDto>> {
  private final ReservationModule module;

  public ReservationModule_ProvidePostsFactory(ReservationModule module) {
    this.module = module;
  }

  @Override
  public ArrayList<ServiceLaneDto> get() {
    return provideInstance(module);
  }

  public static ArrayList<ServiceLaneDto> provideInstance(ReservationModule module) {
    return proxyProvidePosts(module);
  }

  public static ReservationModule_ProvidePostsFactory create(ReservationModule module) {
    return new ReservationModule_ProvidePostsFactory(module);
  }

  public static ArrayList<ServiceLaneDto> proxyProvidePosts(ReservationModule instance) {
    // An empty list passes this check, and only null is rejected.
    return Preconditions.checkNotNull(instance.providePosts(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
