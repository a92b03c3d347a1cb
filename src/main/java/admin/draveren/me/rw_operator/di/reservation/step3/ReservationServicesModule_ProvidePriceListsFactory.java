/*
 * Supplies the ArrayList of PriceListDto returned by ReservationServicesModule.providePriceLists,
 * with no other inputs; get() delegates to provideInstance, which delegates to
 * proxyProvidePriceLists, so each call reaches the module method once.
 */
package admin.draveren.me.rw_operator.di.reservation.step3;

import admin.draveren.me.rw_operator.data.dto.PriceListDto;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.ArrayList;

public final class ReservationServicesModule_ProvidePriceListsFactory implements Factory<ArrayList<PriceListDto>> {
  private final ReservationServicesModule module;

  public ReservationServicesModule_ProvidePriceListsFactory(ReservationServicesModule module) {
    this.module = module;
  }

  @Override
  public ArrayList<PriceListDto> get() {
    return provideInstance(module);
  }

  public static ArrayList<PriceListDto> provideInstance(ReservationServicesModule module) {
    return proxyProvidePriceLists(module);
  }

  public static ReservationServicesModule_ProvidePriceListsFactory create(
      ReservationServicesModule module) {
    return new ReservationServicesModule_ProvidePriceListsFactory(module);
  }

  public static ArrayList<PriceListDto> proxyProvidePriceLists(ReservationServicesModule instance) {
    // checkNotNull turns a null list from the module into a NullPointerException with this
    // message, so a missing price list fails here rather than at the caller's first use.
    return Preconditions.checkNotNull(instance.providePriceLists(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
