/*
 * Builds the SettingsManager from the held AppModule and a Context resolved from the context
 * provider, through get, provideInstance and proxyProvideSettingsManager. Nothing is cached here,
 * so every get() calls provideSettingsManager again with a freshly resolved Context.
 */
package admin.draveren.me.rw_operator.di;

import admin.draveren.me.rw_operator.business.managers.SettingsManager;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideSettingsManagerFactory implements Factory<SettingsManager> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideSettingsManagerFactory(AppModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SettingsManager get() {
    return provideInstance(module, contextProvider);
  }

  public static SettingsManager provideInstance(AppModule module,
      Provider<Context> contextProvider) {
    // Resolving the Context here, not in the constructor, defers it until a SettingsManager is
    // actually requested.
    return proxyProvideSettingsManager(module, contextProvider.get());
  }

  public static AppModule_ProvideSettingsManagerFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvideSettingsManagerFactory(module, contextProvider);
  }

  public static SettingsManager proxyProvideSettingsManager(AppModule instance, Context context) {
    // A null manager is rejected with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideSettingsManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
