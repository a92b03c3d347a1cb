/*
 * Supplies a LoginInteractor by asking LoginModule to build one from a Context and a
 * SessionRepository. The constructor or create stores the module and two providers. get passes
 * them to provideInstance, which resolves both providers and hands the values to
 * proxyProvideLoginInteractor, where the module method runs and its result is checked for null.
 */
package admin.draveren.me.rw_operator.di.login;

import admin.draveren.me.rw_operator.business.interactors.login.LoginInteractor;
import admin.draveren.me.rw_operator.data.repository.session.SessionRepository;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoginModule_ProvideLoginInteractorFactory implements Factory<LoginInteractor> {
  private final LoginModule module;

  private final Provider<Context> contextProvider;

  private final Provider<SessionRepository> sessionRepositoryProvider;

  public LoginModule_ProvideLoginInteractorFactory(
      LoginModule module,
      Provider<Context> contextProvider,
      Provider<SessionRepository> sessionRepositoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  /**
   * Nothing is cached here, so every get call resolves both providers and calls the module method
   * again.
   */
  @Override
  public LoginInteractor get() {
    return provideInstance(module, contextProvider, sessionRepositoryProvider);
  }

  public static LoginInteractor provideInstance(
      LoginModule module,
      Provider<Context> contextProvider,
      Provider<SessionRepository> sessionRepositoryProvider) {
    // Arguments are evaluated left to right, so the Context provider is resolved before the
    // SessionRepository provider.
    return proxyProvideLoginInteractor(
        module, contextProvider.get(), sessionRepositoryProvider.get());
  }

  public static LoginModule_ProvideLoginInteractorFactory create(
      LoginModule module,
      Provider<Context> contextProvider,
      Provider<SessionRepository> sessionRepositoryProvider) {
    return new LoginModule_ProvideLoginInteractorFactory(
        module, contextProvider, sessionRepositoryProvider);
  }

  public static LoginInteractor proxyProvideLoginInteractor(
      LoginModule module, Context context, SessionRepository sessionRepository) {
    // A null from provideLoginInteractor becomes a NullPointerException carrying the message below
    // instead of being returned.
    return Preconditions.checkNotNull(
        module.provideLoginInteractor(context, sessionRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
