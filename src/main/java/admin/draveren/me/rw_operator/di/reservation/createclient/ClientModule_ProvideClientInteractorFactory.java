/*
 * Creates a ClientInteractor backed by a NetworkRepository through
 * ClientModule.provideClientInteractor. The repository is held as a Provider and resolved inside
 * provideInstance on each get. It is then passed to proxyProvideClientInteractor, which calls the
 * module and checks the result. Holding the Provider rather than a repository instance lets the
 * repository's own binding decide whether it is shared.
 */
package admin.draveren.me.rw_operator.di.reservation.createclient;

import admin.draveren.me.rw_operator.business.interactors.client.ClientInteractor;
import admin.draveren.me.rw_operator.data.repository.network.NetworkRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ClientModule_ProvideClientInteractorFactory implements Factory<ClientInteractor> {
  private final ClientModule module;

  private final Provider<NetworkRepository> networkRepositoryProvider;

  public ClientModule_ProvideClientInteractorFactory(ClientModule module,
      Provider<NetworkRepository> networkRepositoryProvider) {
    this.module = module;
    this.networkRepositoryProvider = networkRepositoryProvider;
  }

  @Override
  public ClientInteractor get() {
    return provideInstance(module, networkRepositoryProvider);
  }

  public static ClientInteractor provideInstance(ClientModule module,
      Provider<NetworkRepository> networkRepositoryProvider) {
    // The network repository is resolved when an interactor is requested, not when the factory is
    // constructed.
    return proxyProvideClientInteractor(module, networkRepositoryProvider.get());
  }

  public static ClientModule_ProvideClientInteractorFactory create(ClientModule module,
      Provider<NetworkRepository> networkRepositoryProvider) {
    return new ClientModule_ProvideClientInteractorFactory(module, networkRepositoryProvider);
  }

  public static ClientInteractor proxyProvideClientInteractor(ClientModule instance,
      NetworkRepository networkRepository) {
    // A null interactor throws a NullPointerException with this message, so callers never receive
    // null.
    return Preconditions.checkNotNull(instance.provideClientInteractor(networkRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
