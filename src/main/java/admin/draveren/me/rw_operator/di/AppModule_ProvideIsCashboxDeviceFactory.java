/*
 * Supplies AppModule.provideIsCashboxDevice as a Boolean, and the module is asked again on each
 * get().
 */
package admin.draveren.me.rw_operator.di;

import dagger.internal.Factory;

public final class AppModule_ProvideIsCashboxDeviceFactory implements Factory<Boolean> {
  private final AppModule module;

  public AppModule_ProvideIsCashboxDeviceFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Boolean get() {
    return provideInstance(module);
  }

  public static Boolean provideInstance(AppModule module) {
    return proxyProvideIsCashboxDevice(module);
  }

  public static AppModule_ProvideIsCashboxDeviceFactory create(AppModule module) {
    return new AppModule_ProvideIsCashboxDeviceFactory(module);
  }

  /**
   * The primitive result cannot be null, so, unlike the object factories, there is no null check;
   * boxing happens in provideInstance.
   */
  public static boolean proxyProvideIsCashboxDevice(AppModule instance) {
    return instance.provideIsCashboxDevice();
  }
}
