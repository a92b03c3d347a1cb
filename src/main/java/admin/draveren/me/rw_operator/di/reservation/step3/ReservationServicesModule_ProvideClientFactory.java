/*
 * Supplies the ClientDto returned by ReservationServicesModule.provideClient; with no providers of
 * its own, get() goes through provideInstance to proxyProvideClient with only the module, so every
 * get() calls provideClient again.
 */
package admin.draveren.me.rw_operator.di.reservation.step3;

import admin.draveren.me.rw_operator.data.dto.ClientDto;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ReservationServicesModule_ProvideClientFactory implements Factory<ClientDto> {
  private final ReservationServicesModule module;

  public ReservationServicesModule_ProvideClientFactory(ReservationServicesModule module) {
    this.module = module;
  }

  @Override
  public ClientDto get() {
    return provideInstance(module);
  }

  public static ClientDto provideInstance(ReservationServicesModule module) {
    return proxyProvideClient(module);
  }

  public static ReservationServicesModule_ProvideClientFactory create(
      ReservationServicesModule module) {
    return new ReservationServicesModule_ProvideClientFactory(module);
  }

  public static ClientDto proxyProvideClient(ReservationServicesModule instance) {
    // A null ClientDto from the module raises a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideClient(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
