/*
 * Builds the SessionRepository by resolving a Context from the context provider and passing it to
 * AppModule.provideSessionRepository. The call path is get, then provideInstance, then
 * proxyProvideSessionRepository. No repository is held here, so any single shared instance must
 * come from the module or a scoping provider around this factory.
 */
package admin.draveren.me.rw_operator.di;

import admin.draveren.me.rw_operator.data.repository.session.SessionRepository;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideSessionRepositoryFactory implements Factory<SessionRepository> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideSessionRepositoryFactory(AppModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SessionRepository get() {
    return provideInstance(module, contextProvider);
  }

  public static SessionRepository provideInstance(AppModule module,
      Provider<Context> contextProvider) {
    // The Context is taken from its provider on every call, so the repository is built with
    // whichever Context the provider yields at that moment.
    return proxyProvideSessionRepository(module, contextProvider.get());
  }

  public static AppModule_ProvideSessionRepositoryFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvideSessionRepositoryFactory(module, contextProvider);
  }

  public static SessionRepository proxyProvideSessionRepository(AppModule instance,
      Context context) {
    // A null repository fails here with a NullPointerException and this message.
    return Preconditions.checkNotNull(instance.provideSessionRepository(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
