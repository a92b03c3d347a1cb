/*
 * Builds the history tab presenter from a HistoryInteractor through
 * HistoryModule.provideHistoryTabPresenter. The interactor arrives through a Provider, so get()
 * resolves it at call time through provideInstance. proxyProvideHistoryTabPresenter then calls the
 * module and rejects a null presenter. Each get() makes a new module call, and whether the
 * interactor is shared depends on the provider given to create.
 */
package admin.draveren.me.rw_operator.di.main.history;

import admin.draveren.me.rw_operator.business.interactors.history.HistoryInteractor;
import admin.draveren.me.rw_operator.view.main.history.tab.HistoryTabContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HistoryModule_ProvideHistoryTabPresenterFactory implements Factory<HistoryTabContract.Presenter> {
  private final HistoryModule module;

  /**
   * Resolved again on every get(), and the result is not kept by this factory.
   */
  private final Provider<HistoryInteractor> historyInteractorProvider;

  public HistoryModule_ProvideHistoryTabPresenterFactory(HistoryModule module,
      Provider<HistoryInteractor> historyInteractorProvider) {
    this.module = module;
    this.historyInteractorProvider = historyInteractorProvider;
  }

  @Override
  public HistoryTabContract.Presenter get() {
    return provideInstance(module, historyInteractorProvider);
  }

  public static HistoryTabContract.Presenter provideInstance(HistoryModule module,
      Provider<HistoryInteractor> historyInteractorProvider) {
    return proxyProvideHistoryTabPresenter(module, historyInteractorProvider.get());
  }

  public static HistoryModule_ProvideHistoryTabPresenterFactory create(HistoryModule module,
      Provider<HistoryInteractor> historyInteractorProvider) {
    return new HistoryModule_ProvideHistoryTabPresenterFactory(module, historyInteractorProvider);
  }

  public static HistoryTabContract.Presenter proxyProvideHistoryTabPresenter(HistoryModule instance,
      HistoryInteractor historyInteractor) {
    // A null presenter from the module becomes a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideHistoryTabPresenter(historyInteractor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
