/*
 * Produces a HistoryInteractor from a session repository and a network repository through
 * HistoryModule.provideHistoryInteractor. get() forwards the stored module and providers to
 * provideInstance, which resolves both providers and passes the values to
 * proxyProvideHistoryInteractor. There the module builds the interactor and a null result is
 * rejected. No instance is kept, so each get() calls the module again. The product is the type
 * that the history tab presenter factory in this package takes through its provider.
 */
package admin.draveren.me.rw_operator.di.main.history;

import admin.draveren.me.rw_operator.business.interactors.history.HistoryInteractor;
import admin.draveren.me.rw_operator.data.repository.network.NetworkRepository;
import admin.draveren.me.rw_operator.data.repository.session.SessionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HistoryModule_ProvideHistoryInteractorFactory implements Factory<HistoryInteractor> {
  private final HistoryModule module;

  private final Provider<SessionRepository> sessionRepositoryProvider;

  private final Provider<NetworkRepository> networkRepositoryProvider;

  /**
   * Only stores its arguments, so nothing is resolved until get() is called.
   */
  public HistoryModule_ProvideHistoryInteractorFactory(HistoryModule module,
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<NetworkRepository> networkRepositoryProvider) {
    this.module = module;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
    this.networkRepositoryProvider = networkRepositoryProvider;
  }

  @Override
  public HistoryInteractor get() {
    return provideInstance(module, sessionRepositoryProvider, networkRepositoryProvider);
  }

  /**
   * By left-to-right argument evaluation, the session repository is fetched before the network
   * repository.
   */
  public static HistoryInteractor provideInstance(HistoryModule module,
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<NetworkRepository> networkRepositoryProvider) {
    return proxyProvideHistoryInteractor(module, sessionRepositoryProvider.get(), networkRepositoryProvider.get());
  }

  public static HistoryModule_ProvideHistoryInteractorFactory create(HistoryModule module,
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<NetworkRepository> networkRepositoryProvider) {
    return new HistoryModule_ProvideHistoryInteractorFactory(module, sessionRepositoryProvider, networkRepositoryProvider);
  }

  /**
   * Throws NullPointerException with this message when the module returns null.
   */
  public static HistoryInteractor proxyProvideHistoryInteractor(HistoryModule instance,
      SessionRepository sessionRepository, NetworkRepository networkRepository) {
    return Preconditions.checkNotNull(instance.provideHistoryInteractor(sessionRepository, networkRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
