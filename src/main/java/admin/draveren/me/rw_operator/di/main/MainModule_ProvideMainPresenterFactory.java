/*
 * Supplies a MainContract.Presenter by having MainModule build it from an app version string, a
 * MainInteractor, cashbox and acquiring connectors, and two device flags. The module and six
 * providers are fixed at construction. get delegates to provideInstance, which resolves every
 * provider, unboxes the two Boolean flags and passes the plain values to
 * proxyProvideMainPresenter, where the module method is called and a null result is rejected.
 * Nothing is cached here, so the presenter and all its inputs are fetched again on each get.
 */
package admin.draveren.me.rw_operator.di.main;

import admin.draveren.me.rw_operator.business.interactors.main.MainInteractor;
import admin.draveren.me.rw_operator.view.main.MainContract;

import com.draveren.acquiring.api.connector.AcquiringConnector;
import com.draveren.cashbox.api.connector.CashboxConnector;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainModule_ProvideMainPresenterFactory implements Factory<MainContract.Presenter> {
  private final MainModule module;

  /**
   * Its value is passed unchanged as the first argument after the module.
   */
  private final Provider<String> appVersionProvider;

  private final Provider<MainInteractor> mainInteractorProvider;

  private final Provider<CashboxConnector> cashboxConnectorProvider;

  private final Provider<AcquiringConnector> acquiringConnectorProvider;

  /**
   * The two Boolean providers must not yield null: provideInstance unboxes their values with
   * booleanValue, which throws a NullPointerException on null.
   */
  private final Provider<Boolean> isCashboxDeviceProvider;

  private final Provider<Boolean> isCashboxAcquiringDeviceProvider;

  public MainModule_ProvideMainPresenterFactory(
      MainModule module,
      Provider<String> appVersionProvider,
      Provider<MainInteractor> mainInteractorProvider,
      Provider<CashboxConnector> cashboxConnectorProvider,
      Provider<AcquiringConnector> acquiringConnectorProvider,
      Provider<Boolean> isCashboxDeviceProvider,
      Provider<Boolean> isCashboxAcquiringDeviceProvider) {
    this.module = module;
    this.appVersionProvider = appVersionProvider;
    this.mainInteractorProvider = mainInteractorProvider;
    this.cashboxConnectorProvider = cashboxConnectorProvider;
    this.acquiringConnectorProvider = acquiringConnectorProvider;
    this.isCashboxDeviceProvider = isCashboxDeviceProvider;
    this.isCashboxAcquiringDeviceProvider = isCashboxAcquiringDeviceProvider;
  }

  @Override
  public MainContract.Presenter get() {
    return provideInstance(
        module,
        appVersionProvider,
        mainInteractorProvider,
        cashboxConnectorProvider,
        acquiringConnectorProvider,
        isCashboxDeviceProvider,
        isCashboxAcquiringDeviceProvider);
  }

  /**
   * Providers are resolved left to right in parameter order, so the version string is fetched
   * first and the acquiring-device flag last; both flags are then unboxed to primitives.
   */
  public static MainContract.Presenter provideInstance(
      MainModule module,
      Provider<String> appVersionProvider,
      Provider<MainInteractor> mainInteractorProvider,
      Provider<CashboxConnector> cashboxConnectorProvider,
      Provider<AcquiringConnector> acquiringConnectorProvider,
      Provider<Boolean> isCashboxDeviceProvider,
      Provider<Boolean> isCashboxAcquiringDeviceProvider) {
    return proxyProvideMainPresenter(
        module,
        appVersionProvider.get(),
        mainInteractorProvider.get(),
        cashboxConnectorProvider.get(),
        acquiringConnectorProvider.get(),
        isCashboxDeviceProvider.get().booleanValue(),
        isCashboxAcquiringDeviceProvider.get().booleanValue());
  }

  /**
   * Creates a factory over the same seven inputs; the providers are only stored here, and none is
   * resolved until get is called.
   */
  public static MainModule_ProvideMainPresenterFactory create(
      MainModule module,
      Provider<String> appVersionProvider,
      Provider<MainInteractor> mainInteractorProvider,
      Provider<CashboxConnector> cashboxConnectorProvider,
      Provider<AcquiringConnector> acquiringConnectorProvider,
      Provider<Boolean> isCashboxDeviceProvider,
      Provider<Boolean> isCashboxAcquiringDeviceProvider) {
    return new MainModule_ProvideMainPresenterFactory(
        module,
        appVersionProvider,
        mainInteractorProvider,
        cashboxConnectorProvider,
        acquiringConnectorProvider,
        isCashboxDeviceProvider,
        isCashboxAcquiringDeviceProvider);
  }

  /**
   * Takes already resolved values, including primitive booleans, so a caller holding plain values
   * can build the presenter without any providers.
   */
  public static MainContract.Presenter proxyProvideMainPresenter(
      MainModule module,
      String appVersion,
      MainInteractor mainInteractor,
      CashboxConnector cashboxConnector,
      AcquiringConnector acquiringConnector,
      boolean isCashboxDevice,
      boolean isCashboxAcquiringDevice) {
    // A null presenter from the module becomes a NullPointerException with the message below, so
    // callers of get never receive null.
    return Preconditions.checkNotNull(
        module.provideMainPresenter(
            appVersion,
            mainInteractor,
            cashboxConnector,
            acquiringConnector,
            isCashboxDevice,
            isCashboxAcquiringDevice),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
