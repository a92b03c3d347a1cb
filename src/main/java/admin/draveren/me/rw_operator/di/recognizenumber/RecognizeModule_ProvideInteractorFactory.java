/*
 * Builds a RecognizeInteractor from a session repository and a network repository. get passes the
 * module and both providers to provideInstance. That method resolves each provider and hands the
 * concrete repositories to proxyProvideInteractor, where the module method does the construction.
 * No instance is kept here, so every get returns whatever the module produces from the
 * dependencies resolved for that call.
 */
package admin.draveren.me.rw_operator.di.recognizenumber;

import admin.draveren.me.rw_operator.business.interactors.recognize.RecognizeInteractor;
import admin.draveren.me.rw_operator.data.repository.network.NetworkRepository;
import admin.draveren.me.rw_operator.data.repository.session.SessionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RecognizeModule_ProvideInteractorFactory implements Factory<RecognizeInteractor> {
  private final RecognizeModule module;

  private final Provider<SessionRepository> sessionRepositoryProvider;

  private final Provider<NetworkRepository> networkRepositoryProvider;

  public RecognizeModule_ProvideInteractorFactory(RecognizeModule module,
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<NetworkRepository> networkRepositoryProvider) {
    this.module = module;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
    this.networkRepositoryProvider = networkRepositoryProvider;
  }

  @Override
  public RecognizeInteractor get() {
    return provideInstance(module, sessionRepositoryProvider, networkRepositoryProvider);
  }

  public static RecognizeInteractor provideInstance(RecognizeModule module,
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<NetworkRepository> networkRepositoryProvider) {
    // The session provider is resolved before the network provider, and both are resolved on every
    // call, so their own bindings decide whether instances are shared.
    return proxyProvideInteractor(module, sessionRepositoryProvider.get(), networkRepositoryProvider.get());
  }

  public static RecognizeModule_ProvideInteractorFactory create(RecognizeModule module,
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<NetworkRepository> networkRepositoryProvider) {
    return new RecognizeModule_ProvideInteractorFactory(module, sessionRepositoryProvider, networkRepositoryProvider);
  }

  public static RecognizeInteractor proxyProvideInteractor(RecognizeModule instance,
      SessionRepository sessionRepository, NetworkRepository networkRepository) {
    // A null interactor from the module is rejected with a NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(instance.provideInteractor(sessionRepository, networkRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
