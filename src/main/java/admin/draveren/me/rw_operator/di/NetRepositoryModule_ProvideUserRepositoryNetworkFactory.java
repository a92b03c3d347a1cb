/*
 * Builds a NetworkRepository by handing a Context, two API providers, an ApiMapper and a
 * SessionRepository to NetRepositoryModule.provideUserRepositoryNetwork. The constructor and
 * create only store the module and five providers; every lookup happens in provideInstance, once
 * per get(). proxyProvideUserRepositoryNetwork makes the module call and turns a null result into
 * a NullPointerException, so callers always get a non-null repository or an exception.
 */
package admin.draveren.me.rw_operator.di;

import admin.draveren.me.rw_operator.data.chatApi.ChatApi;
import admin.draveren.me.rw_operator.data.mapper.ApiMapper;
import admin.draveren.me.rw_operator.data.repository.network.NetworkRepository;
import admin.draveren.me.rw_operator.data.repository.session.SessionRepository;
import admin.draveren.me.rw_operator.data.draverenApi.DraverenApi;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Context, ApiMapper and SessionRepository are resolved on every get(). DraverenApi and ChatApi
 * are handed over as providers, so they are resolved only if and when provideUserRepositoryNetwork
 * calls get() on them.
 */
@SuppressWarnings("unchecked")
public final class NetRepositoryModule_ProvideUserRepositoryNetworkFactory
    implements Factory<NetworkRepository> {
  /**
   * The module instance performs the actual construction; this class only routes arguments to it.
   */
  private final NetRepositoryModule module;

  private final Provider<Context> contextProvider;

  private final Provider<DraverenApi> draverenApiProvider;

  private final Provider<ChatApi> chatApiProvider;

  private final Provider<ApiMapper> apiMapperProvider;

  private final Provider<SessionRepository> sessionRepositoryProvider;

  public NetRepositoryModule_ProvideUserRepositoryNetworkFactory(
      NetRepositoryModule module,
      Provider<Context> contextProvider,
      Provider<DraverenApi> draverenApiProvider,
      Provider<ChatApi> chatApiProvider,
      Provider<ApiMapper> apiMapperProvider,
      Provider<SessionRepository> sessionRepositoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.draverenApiProvider = draverenApiProvider;
    this.chatApiProvider = chatApiProvider;
    this.apiMapperProvider = apiMapperProvider;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public NetworkRepository get() {
    // No result is cached, so each get() asks the module for a new NetworkRepository unless the
    // caller memoizes this factory.
    return provideInstance(
        module,
        contextProvider,
        draverenApiProvider,
        chatApiProvider,
        apiMapperProvider,
        sessionRepositoryProvider);
  }

  public static NetworkRepository provideInstance(
      NetRepositoryModule module,
      Provider<Context> contextProvider,
      Provider<DraverenApi> draverenApiProvider,
      Provider<ChatApi> chatApiProvider,
      Provider<ApiMapper> apiMapperProvider,
      Provider<SessionRepository> sessionRepositoryProvider) {
    // Java evaluates these arguments left to right, so the Context is resolved first, then the
    // ApiMapper, then the SessionRepository; if one lookup throws, the later ones are not
    // attempted and the module is never called.
    return proxyProvideUserRepositoryNetwork(
        module,
        contextProvider.get(),
        draverenApiProvider,
        chatApiProvider,
        apiMapperProvider.get(),
        sessionRepositoryProvider.get());
  }

  /**
   * Does no null checks; a null context, mapper or session provider only shows up as a
   * NullPointerException when get() first calls it.
   */
  public static NetRepositoryModule_ProvideUserRepositoryNetworkFactory create(
      NetRepositoryModule module,
      Provider<Context> contextProvider,
      Provider<DraverenApi> draverenApiProvider,
      Provider<ChatApi> chatApiProvider,
      Provider<ApiMapper> apiMapperProvider,
      Provider<SessionRepository> sessionRepositoryProvider) {
    return new NetRepositoryModule_ProvideUserRepositoryNetworkFactory(
        module,
        contextProvider,
        draverenApiProvider,
        chatApiProvider,
        apiMapperProvider,
        sessionRepositoryProvider);
  }

  /**
   * Callable directly with already-resolved Context, ApiMapper and SessionRepository values, while
   * the two API dependencies still travel as providers.
   */
  public static NetworkRepository proxyProvideUserRepositoryNetwork(
      NetRepositoryModule instance,
      Context context,
      Provider<DraverenApi> draverenApiProvider,
      Provider<ChatApi> chatApiProvider,
      ApiMapper apiMapper,
      SessionRepository sessionRepository) {
    // A null from the module is rejected with this message, so it cannot reach code that depends
    // on NetworkRepository.
    return Preconditions.checkNotNull(
        instance.provideUserRepositoryNetwork(
            context, draverenApiProvider, chatApiProvider, apiMapper, sessionRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
