/*
 * Builds a StatisticsInteractor, the type that the cash-shift and day presenter factories take
 * through their interactor providers. It does so from a SessionRepository and a NetworkRepository,
 * through StatisticsModule.provideInteractor. The constructor and create only store the module and
 * the providers. get resolves both repositories and passes them to proxyProvideInteractor, which
 * null-checks the result.
 */
package admin.draveren.me.rw_operator.di.main.statistics;

import admin.draveren.me.rw_operator.business.interactors.statistics.StatisticsInteractor;
import admin.draveren.me.rw_operator.data.repository.network.NetworkRepository;
import admin.draveren.me.rw_operator.data.repository.session.SessionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StatisticsModule_ProvideInteractorFactory implements Factory<StatisticsInteractor> {
  private final StatisticsModule module;

  private final Provider<SessionRepository> sessionRepositoryProvider;

  private final Provider<NetworkRepository> networkRepositoryProvider;

  public StatisticsModule_ProvideInteractorFactory(
      StatisticsModule module,
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<NetworkRepository> networkRepositoryProvider) {
    this.module = module;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
    this.networkRepositoryProvider = networkRepositoryProvider;
  }

  @Override
  public StatisticsInteractor get() {
    // No caching happens here: each get returns whatever the module builds from freshly resolved
    // repositories. A single shared interactor therefore needs a scoped provider wrapped around
    // this factory.
    return provideInstance(module, sessionRepositoryProvider, networkRepositoryProvider);
  }

  public static StatisticsInteractor provideInstance(
      StatisticsModule module,
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<NetworkRepository> networkRepositoryProvider) {
    return proxyProvideInteractor(module, sessionRepositoryProvider.get(), networkRepositoryProvider.get());
  }

  public static StatisticsModule_ProvideInteractorFactory create(
      StatisticsModule module,
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<NetworkRepository> networkRepositoryProvider) {
    return new StatisticsModule_ProvideInteractorFactory(module, sessionRepositoryProvider, networkRepositoryProvider);
  }

  public static StatisticsInteractor proxyProvideInteractor(StatisticsModule instance,
      SessionRepository sessionRepository, NetworkRepository networkRepository) {
    // Rejects a null interactor by throwing a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideInteractor(sessionRepository, networkRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
