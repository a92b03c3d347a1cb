/*
 * Builds the chat screen's presenter on request by handing a session repository and a network
 * repository to ChatsModule.provideChatsPresenter. get() passes the stored module and providers to
 * provideInstance, which resolves each provider and gives both values to
 * proxyProvideChatsPresenter for the module call and the null check. Nothing is cached here, so
 * every get() runs the module method again.
 */
package admin.draveren.me.rw_operator.di.main.chats;

import admin.draveren.me.rw_operator.data.repository.network.NetworkRepository;
import admin.draveren.me.rw_operator.data.repository.session.SessionRepository;
import admin.draveren.me.rw_operator.view.main.chats.ChatsContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChatsModule_ProvideChatsPresenterFactory implements Factory<ChatsContract.Presenter> {
  /**
   * Its provide method builds each presenter, and it is kept for the factory's whole life.
   */
  private final ChatsModule module;

  private final Provider<SessionRepository> sessionRepositoryProvider;

  private final Provider<NetworkRepository> networkRepositoryProvider;

  /**
   * Stores the providers without resolving them, so no repository is requested until get() runs.
   */
  public ChatsModule_ProvideChatsPresenterFactory(ChatsModule module,
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<NetworkRepository> networkRepositoryProvider) {
    this.module = module;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
    this.networkRepositoryProvider = networkRepositoryProvider;
  }

  @Override
  public ChatsContract.Presenter get() {
    return provideInstance(module, sessionRepositoryProvider, networkRepositoryProvider);
  }

  /**
   * Java evaluates arguments left to right, so the session provider is resolved before the network
   * provider. The method is static, so a presenter can be built without a factory instance.
   */
  public static ChatsContract.Presenter provideInstance(ChatsModule module,
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<NetworkRepository> networkRepositoryProvider) {
    return proxyProvideChatsPresenter(module, sessionRepositoryProvider.get(), networkRepositoryProvider.get());
  }

  public static ChatsModule_ProvideChatsPresenterFactory create(ChatsModule module,
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<NetworkRepository> networkRepositoryProvider) {
    return new ChatsModule_ProvideChatsPresenterFactory(module, sessionRepositoryProvider, networkRepositoryProvider);
  }

  /**
   * Preconditions.checkNotNull throws NullPointerException with this message when the module
   * returns null, so callers never receive a null presenter.
   */
  public static ChatsContract.Presenter proxyProvideChatsPresenter(ChatsModule instance,
      SessionRepository sessionRepository, NetworkRepository networkRepository) {
    return Preconditions.checkNotNull(instance.provideChatsPresenter(sessionRepository, networkRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
