/*
 * Wires ApiModule.provideApiV4 into a factory through the chain get, provideInstance,
 * proxyProvideApiV4; the static methods let the module be called without building a factory.
 */
package admin.draveren.me.rw_operator.di;

import admin.draveren.me.rw_operator.data.draverenApi.DraverenApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies DraverenApi from ApiModule. This factory caches nothing, so every get() calls
 * provideApiV4 again.
 */
public final class ApiModule_ProvideApiV4Factory implements Factory<DraverenApi> {
  private final ApiModule module;

  public ApiModule_ProvideApiV4Factory(ApiModule module) {
    this.module = module;
  }

  @Override
  public DraverenApi get() {
    return provideInstance(module);
  }

  public static DraverenApi provideInstance(ApiModule module) {
    return proxyProvideApiV4(module);
  }

  public static ApiModule_ProvideApiV4Factory create(ApiModule module) {
    return new ApiModule_ProvideApiV4Factory(module);
  }

  public static DraverenApi proxyProvideApiV4(ApiModule instance) {
    // A null API client from the module fails here with a NullPointerException and this message,
    // so callers of get() never receive null.
    return Preconditions.checkNotNull(instance.provideApiV4(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
