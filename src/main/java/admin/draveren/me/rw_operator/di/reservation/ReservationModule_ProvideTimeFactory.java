/*
 * Provides a Date from ReservationModule.provideTime, passing the module unchanged through get,
 * provideInstance and proxyProvideTime.
 */
package admin.draveren.me.rw_operator.di.reservation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Date;

public final class ReservationModule_ProvideTimeFactory implements Factory<Date> {
  private final ReservationModule module;

  public ReservationModule_ProvideTimeFactory(ReservationModule module) {
    this.module = module;
  }

  @Override
  public Date get() {
    return provideInstance(module);
  }

  public static Date provideInstance(ReservationModule module) {
    return proxyProvideTime(module);
  }

  public static ReservationModule_ProvideTimeFactory create(ReservationModule module) {
    return new ReservationModule_ProvideTimeFactory(module);
  }

  public static Date proxyProvideTime(ReservationModule instance) {
    // This method returns the module's Date without making a copy, and a null from the module
    // throws a NullPointerException.
    return Preconditions.checkNotNull(instance.provideTime(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
