/*
 * Supplies an ApiMapper by calling provideApiMapper on the held ApiModule, through the chain get,
 * provideInstance, proxyProvideApiMapper. No instance is kept here, so each get() calls the module
 * again.
 */
package admin.draveren.me.rw_operator.di;

import admin.draveren.me.rw_operator.data.mapper.ApiMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiModule_ProvideApiMapperFactory implements Factory<ApiMapper> {
  private final ApiModule module;

  public ApiModule_ProvideApiMapperFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public ApiMapper get() {
    return provideInstance(module);
  }

  public static ApiMapper provideInstance(ApiModule module) {
    return proxyProvideApiMapper(module);
  }

  /**
   * Static alternative to the constructor; it does the same wiring.
   */
  public static ApiModule_ProvideApiMapperFactory create(ApiModule module) {
    return new ApiModule_ProvideApiMapperFactory(module);
  }

  public static ApiMapper proxyProvideApiMapper(ApiModule instance) {
    // A null from the module fails here with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideApiMapper(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
