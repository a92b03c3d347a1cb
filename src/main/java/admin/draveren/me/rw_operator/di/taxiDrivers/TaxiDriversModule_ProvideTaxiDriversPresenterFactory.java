/*
 * Supplies the taxi-drivers presenter to the Dagger graph by calling the module's
 * provideTaxiDriversPresenter and rejecting a null result. get() goes through the static
 * provideInstance and proxy helpers, so code that holds only a module can get the same checked
 * value without building a factory.
 */
package admin.draveren.me.rw_operator.di.taxiDrivers;

import admin.draveren.me.rw_operator.view.drivers.TaxiDriversContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TaxiDriversModule_ProvideTaxiDriversPresenterFactory
    implements Factory<TaxiDriversContract.Presenter> {
  private final TaxiDriversModule module;

  public TaxiDriversModule_ProvideTaxiDriversPresenterFactory(TaxiDriversModule module) {
    this.module = module;
  }

  @Override
  public TaxiDriversContract.Presenter get() {
    return provideInstance(module);
  }

  public static TaxiDriversContract.Presenter provideInstance(TaxiDriversModule module) {
    return proxyProvideTaxiDriversPresenter(module);
  }

  public static TaxiDriversModule_ProvideTaxiDriversPresenterFactory create(
      TaxiDriversModule module) {
    return new TaxiDriversModule_ProvideTaxiDriversPresenterFactory(module);
  }

  public static TaxiDriversContract.Presenter proxyProvideTaxiDriversPresenter(
      TaxiDriversModule instance) {
    // A null from the module raises NullPointerException with this message rather than passing
    // null on to an injection site.
    return Preconditions.checkNotNull(
        instance.provideTaxiDriversPresenter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
