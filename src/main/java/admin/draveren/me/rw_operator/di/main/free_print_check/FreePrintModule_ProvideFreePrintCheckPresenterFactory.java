/*
 * Supplies the free-print check presenter by calling
 * FreePrintModule.provideFreePrintCheckPresenter, which takes no dependencies, and rejects a null
 * result. get(), provideInstance and the proxy method form a straight chain with no caching, so
 * each get() asks the module again.
 */
package admin.draveren.me.rw_operator.di.main.free_print_check;

import admin.draveren.me.rw_operator.view.main.free_print_position.FreePrintCheckContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FreePrintModule_ProvideFreePrintCheckPresenterFactory implements Factory<FreePrintCheckContract.Presenter> {
  private final FreePrintModule module;

  public FreePrintModule_ProvideFreePrintCheckPresenterFactory(FreePrintModule module) {
    this.module = module;
  }

  @Override
  public FreePrintCheckContract.Presenter get() {
    return provideInstance(module);
  }

  public static FreePrintCheckContract.Presenter provideInstance(FreePrintModule module) {
    return proxyProvideFreePrintCheckPresenter(module);
  }

  public static FreePrintModule_ProvideFreePrintCheckPresenterFactory create(
      FreePrintModule module) {
    return new FreePrintModule_ProvideFreePrintCheckPresenterFactory(module);
  }

  /**
   * A null from the module raises NullPointerException here instead of reaching the caller.
   */
  public static FreePrintCheckContract.Presenter proxyProvideFreePrintCheckPresenter(
      FreePrintModule instance) {
    return Preconditions.checkNotNull(instance.provideFreePrintCheckPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
