/*
 * Creates the messages screen presenter from a session repository and a network repository by
 * calling MessagesModule.provideMessagesPresenter. get() forwards the stored module and providers
 * to provideInstance, which resolves both providers and passes the values to
 * proxyProvideMessagesPresenter for the module call and a null check. Nothing is stored between
 * calls, so each get() invokes the module method again. Whether repositories are shared across
 * calls is up to the providers given to create.
 */
package admin.draveren.me.rw_operator.di.main.messages;

import admin.draveren.me.rw_operator.data.repository.network.NetworkRepository;
import admin.draveren.me.rw_operator.data.repository.session.SessionRepository;
import admin.draveren.me.rw_operator.view.main.messages.MessagesContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MessagesModule_ProvideMessagesPresenterFactory implements Factory<MessagesContract.Presenter> {
  private final MessagesModule module;

  private final Provider<SessionRepository> sessionRepositoryProvider;

  private final Provider<NetworkRepository> networkRepositoryProvider;

  /**
   * Stores the providers without resolving them, so no repository is requested until get() runs.
   */
  public MessagesModule_ProvideMessagesPresenterFactory(MessagesModule module,
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<NetworkRepository> networkRepositoryProvider) {
    this.module = module;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
    this.networkRepositoryProvider = networkRepositoryProvider;
  }

  @Override
  public MessagesContract.Presenter get() {
    return provideInstance(module, sessionRepositoryProvider, networkRepositoryProvider);
  }

  /**
   * Resolves the session provider first, then the network provider. The method is static, so it
   * can build a presenter without a factory instance.
   */
  public static MessagesContract.Presenter provideInstance(MessagesModule module,
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<NetworkRepository> networkRepositoryProvider) {
    return proxyProvideMessagesPresenter(module, sessionRepositoryProvider.get(), networkRepositoryProvider.get());
  }

  public static MessagesModule_ProvideMessagesPresenterFactory create(MessagesModule module,
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<NetworkRepository> networkRepositoryProvider) {
    return new MessagesModule_ProvideMessagesPresenterFactory(module, sessionRepositoryProvider, networkRepositoryProvider);
  }

  /**
   * Throws NullPointerException with this message if the module hands back null.
   */
  public static MessagesContract.Presenter proxyProvideMessagesPresenter(MessagesModule instance,
      SessionRepository sessionRepository, NetworkRepository networkRepository) {
    return Preconditions.checkNotNull(instance.provideMessagesPresenter(sessionRepository, networkRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
