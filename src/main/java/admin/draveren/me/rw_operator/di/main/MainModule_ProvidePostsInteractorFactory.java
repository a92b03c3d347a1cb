/*
 * Supplies a ServicesLocationInteractor through MainModule's providePostsInteractor, built from a
 * SessionRepository and a NetworkRepository. The module and both providers are stored at
 * construction. Each get resolves the providers in provideInstance and passes the values to
 * proxyProvidePostsInteractor, which calls the module and rejects null.
 */
package admin.draveren.me.rw_operator.di.main;

import admin.draveren.me.rw_operator.business.interactors.posts.ServicesLocationInteractor;
import admin.draveren.me.rw_operator.data.repository.network.NetworkRepository;
import admin.draveren.me.rw_operator.data.repository.session.SessionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainModule_ProvidePostsInteractorFactory
    implements Factory<ServicesLocationInteractor> {
  private final MainModule module;

  private final Provider<SessionRepository> sessionRepositoryProvider;

  private final Provider<NetworkRepository> networkRepositoryProvider;

  public MainModule_ProvidePostsInteractorFactory(
      MainModule module,
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<NetworkRepository> networkRepositoryProvider) {
    this.module = module;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
    this.networkRepositoryProvider = networkRepositoryProvider;
  }

  /**
   * Every call resolves both providers and calls the module again; this class keeps no instance
   * between calls.
   */
  @Override
  public ServicesLocationInteractor get() {
    return provideInstance(module, sessionRepositoryProvider, networkRepositoryProvider);
  }

  public static ServicesLocationInteractor provideInstance(
      MainModule module,
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<NetworkRepository> networkRepositoryProvider) {
    // Following argument order, the session repository provider is resolved before the network
    // repository provider.
    return proxyProvidePostsInteractor(
        module, sessionRepositoryProvider.get(), networkRepositoryProvider.get());
  }

  public static MainModule_ProvidePostsInteractorFactory create(
      MainModule module,
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<NetworkRepository> networkRepositoryProvider) {
    return new MainModule_ProvidePostsInteractorFactory(
        module, sessionRepositoryProvider, networkRepositoryProvider);
  }

  /**
   * Takes resolved values so the interactor can be built without providers; a null from the module
   * becomes a NullPointerException with the message below.
   */
  public static ServicesLocationInteractor proxyProvidePostsInteractor(
      MainModule module,
      SessionRepository sessionRepository,
      NetworkRepository networkRepository) {
    return Preconditions.checkNotNull(
        module.providePostsInteractor(sessionRepository, networkRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
