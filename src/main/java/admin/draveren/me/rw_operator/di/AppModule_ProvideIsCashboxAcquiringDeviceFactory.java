/*
 * Supplies the flag from AppModule.provideIsCashboxAcquiringDevice as a Boolean, calling the
 * module again on every get().
 */
package admin.draveren.me.rw_operator.di;

import dagger.internal.Factory;

public final class AppModule_ProvideIsCashboxAcquiringDeviceFactory implements Factory<Boolean> {
  private final AppModule module;

  public AppModule_ProvideIsCashboxAcquiringDeviceFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Boolean get() {
    return provideInstance(module);
  }

  public static Boolean provideInstance(AppModule module) {
    return proxyProvideIsCashboxAcquiringDevice(module);
  }

  public static AppModule_ProvideIsCashboxAcquiringDeviceFactory create(AppModule module) {
    return new AppModule_ProvideIsCashboxAcquiringDeviceFactory(module);
  }

  /**
   * Returns a primitive boolean, so no null check is needed. provideInstance autoboxes it to
   * Boolean for the Factory contract.
   */
  public static boolean proxyProvideIsCashboxAcquiringDevice(AppModule instance) {
    return instance.provideIsCashboxAcquiringDevice();
  }
}
