/*
 * Exposes ReservationEmployeesModule.provideServicesComment as a String binding and calls the
 * module afresh on every get().
 */
package admin.draveren.me.rw_operator.di.reservation.step4;

import dagger.internal.Factory;

public final class ReservationEmployeesModule_ProvideServicesCommentFactory implements Factory<String> {
  private final ReservationEmployeesModule module;

  public ReservationEmployeesModule_ProvideServicesCommentFactory(
      ReservationEmployeesModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideInstance(module);
  }

  public static String provideInstance(ReservationEmployeesModule module) {
    return proxyProvideServicesComment(module);
  }

  public static ReservationEmployeesModule_ProvideServicesCommentFactory create(
      ReservationEmployeesModule module) {
    return new ReservationEmployeesModule_ProvideServicesCommentFactory(module);
  }

  public static String proxyProvideServicesComment(ReservationEmployeesModule instance) {
    // No null check is applied here, so a null comment from the module is returned unchanged to
    // whoever consumes it.
    return instance.provideServicesComment();
  }
}
