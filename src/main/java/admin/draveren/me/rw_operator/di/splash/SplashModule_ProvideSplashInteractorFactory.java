/*
 * Produces a SplashInteractor by taking a SessionRepository from its provider and passing it to
 * SplashModule.provideSplashInteractor. The call runs from get through provideInstance to the
 * proxy method, and create is the entry point that DaggerSplashComponent uses.
 */
package admin.draveren.me.rw_operator.di.splash;

import admin.draveren.me.rw_operator.business.interactors.splash.SplashInteractor;
import admin.draveren.me.rw_operator.data.repository.session.SessionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SplashModule_ProvideSplashInteractorFactory
    implements Factory<SplashInteractor> {
  private final SplashModule module;

  private final Provider<SessionRepository> sessionRepositoryProvider;

  public SplashModule_ProvideSplashInteractorFactory(
      SplashModule module, Provider<SessionRepository> sessionRepositoryProvider) {
    this.module = module;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public SplashInteractor get() {
    return provideInstance(module, sessionRepositoryProvider);
  }

  public static SplashInteractor provideInstance(
      SplashModule module, Provider<SessionRepository> sessionRepositoryProvider) {
    // Nothing is cached at this level, so each get asks the provider again and calls the module
    // again. Memoizing is left to the caller, such as the DoubleCheck wrapper in the splash
    // component.
    return proxyProvideSplashInteractor(module, sessionRepositoryProvider.get());
  }

  public static SplashModule_ProvideSplashInteractorFactory create(
      SplashModule module, Provider<SessionRepository> sessionRepositoryProvider) {
    return new SplashModule_ProvideSplashInteractorFactory(module, sessionRepositoryProvider);
  }

  public static SplashInteractor proxyProvideSplashInteractor(
      SplashModule instance, SessionRepository sessionRepository) {
    // A null from the module method throws NullPointerException with this message instead of
    // returning null.
    return Preconditions.checkNotNull(
        instance.provideSplashInteractor(sessionRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
