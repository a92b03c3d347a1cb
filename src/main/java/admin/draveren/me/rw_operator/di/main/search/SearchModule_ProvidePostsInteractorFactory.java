/*
 * Builds a SearchInteractor by handing a SessionRepository and a NetworkRepository, taken from the
 * two stored providers, to SearchModule.providePostsInteractor. Callers obtain the factory through
 * create and then call get. get passes through provideInstance, which resolves the providers, and
 * then through proxyProvidePostsInteractor, which rejects a null result.
 */
package admin.draveren.me.rw_operator.di.main.search;

import admin.draveren.me.rw_operator.business.interactors.search.SearchInteractor;
import admin.draveren.me.rw_operator.data.repository.network.NetworkRepository;
import admin.draveren.me.rw_operator.data.repository.session.SessionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SearchModule_ProvidePostsInteractorFactory implements Factory<SearchInteractor> {
  /**
   * The module's providePostsInteractor decides how the interactor is built. Apart from this
   * module and the providers, the factory keeps no state.
   */
  private final SearchModule module;

  private final Provider<SessionRepository> sessionRepositoryProvider;

  private final Provider<NetworkRepository> networkRepositoryProvider;

  public SearchModule_ProvidePostsInteractorFactory(
      SearchModule module,
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<NetworkRepository> networkRepositoryProvider) {
    this.module = module;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
    this.networkRepositoryProvider = networkRepositoryProvider;
  }

  @Override
  public SearchInteractor get() {
    return provideInstance(module, sessionRepositoryProvider, networkRepositoryProvider);
  }

  public static SearchInteractor provideInstance(
      SearchModule module,
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<NetworkRepository> networkRepositoryProvider) {
    // Both providers are queried again on every call, session first, since Java evaluates
    // arguments left to right. Whether the same repositories come back each time depends on those
    // providers, not on this factory.
    return proxyProvidePostsInteractor(module, sessionRepositoryProvider.get(), networkRepositoryProvider.get());
  }

  public static SearchModule_ProvidePostsInteractorFactory create(
      SearchModule module,
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<NetworkRepository> networkRepositoryProvider) {
    return new SearchModule_ProvidePostsInteractorFactory(module, sessionRepositoryProvider, networkRepositoryProvider);
  }

  public static SearchInteractor proxyProvidePostsInteractor(
      SearchModule instance,
      SessionRepository sessionRepository,
      NetworkRepository networkRepository) {
    // If the module method returns null, this throws a NullPointerException with this message, so
    // a null interactor never reaches the caller.
    return Preconditions.checkNotNull(instance.providePostsInteractor(sessionRepository, networkRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
