/*
 * Supplies the history screen presenter by calling HistoryModule.providePresenter with no
 * arguments. get() and provideInstance only forward to proxyProvidePresenter, which throws
 * NullPointerException if the module returns null. Nothing is cached, so each get() calls the
 * module again.
 */
package admin.draveren.me.rw_operator.di.main.history;

import admin.draveren.me.rw_operator.view.main.history.HistoryContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HistoryModule_ProvidePresenterFactory implements Factory<HistoryContract.Presenter> {
  private final HistoryModule module;

  public HistoryModule_ProvidePresenterFactory(HistoryModule module) {
    this.module = module;
  }

  @Override
  public HistoryContract.Presenter get() {
    return provideInstance(module);
  }

  public static HistoryContract.Presenter provideInstance(HistoryModule module) {
    return proxyProvidePresenter(module);
  }

  public static HistoryModule_ProvidePresenterFactory create(HistoryModule module) {
    return new HistoryModule_ProvidePresenterFactory(module);
  }

  public static HistoryContract.Presenter proxyProvidePresenter(HistoryModule instance) {
    return Preconditions.checkNotNull(instance.providePresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
