/*
 * Builds an AcquiringConnector from the held AppModule and a Context taken from the context
 * provider. get passes both to provideInstance, which resolves the Context and calls
 * proxyProvideAcquiringConnector. Because the provider is queried anew on each get(), the factory
 * itself holds no connector; caching depends on the provider and module.
 */
package admin.draveren.me.rw_operator.di;

import android.content.Context;

import com.draveren.acquiring.api.connector.AcquiringConnector;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideAcquiringConnectorFactory implements Factory<AcquiringConnector> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideAcquiringConnectorFactory(AppModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AcquiringConnector get() {
    return provideInstance(module, contextProvider);
  }

  public static AcquiringConnector provideInstance(AppModule module,
      Provider<Context> contextProvider) {
    // The Context is fetched at call time rather than at construction, so a provider that yields a
    // new Context is honoured.
    return proxyProvideAcquiringConnector(module, contextProvider.get());
  }

  public static AppModule_ProvideAcquiringConnectorFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvideAcquiringConnectorFactory(module, contextProvider);
  }

  public static AcquiringConnector proxyProvideAcquiringConnector(AppModule instance,
      Context context) {
    // A null connector from the module raises a NullPointerException with this message instead of
    // being returned.
    return Preconditions.checkNotNull(instance.provideAcquiringConnector(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
