/*
 * Assembles a CashboxInteractor from eight dependencies: session and network repositories, the
 * printable-document and payment-destination DAOs, the cashbox and acquiring connectors, and two
 * device flags. Each dependency arrives as a Provider, so nothing is resolved until get() runs.
 * get hands the module and all providers to provideInstance, which resolves each one and calls
 * proxyProvideCashboxInteractor. That method calls CashboxSupportModule.provideCashboxInteractor
 * and rejects a null result. No interactor is stored, so each get() builds through the module
 * again.
 */
package admin.draveren.me.rw_operator.di;

import admin.draveren.me.rw_operator.business.interactors.printcheck.CashboxInteractor;
import admin.draveren.me.rw_operator.data.repository.db.dao.PaymentDestinationDao;
import admin.draveren.me.rw_operator.data.repository.db.dao.PrintableDocsDao;
import admin.draveren.me.rw_operator.data.repository.network.NetworkRepository;
import admin.draveren.me.rw_operator.data.repository.session.SessionRepository;

import com.draveren.acquiring.api.connector.AcquiringConnector;
import com.draveren.cashbox.api.connector.CashboxConnector;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CashboxSupportModule_ProvideCashboxInteractorFactory implements Factory<CashboxInteractor> {
  /**
   * The module whose provideCashboxInteractor does the actual construction.
   */
  private final CashboxSupportModule module;

  private final Provider<SessionRepository> sessionRepositoryProvider;

  private final Provider<NetworkRepository> networkRepositoryProvider;

  private final Provider<PrintableDocsDao> printableDocsDaoProvider;

  private final Provider<PaymentDestinationDao> paymentDestinationDaoProvider;

  private final Provider<CashboxConnector> cashboxConnectorProvider;

  private final Provider<AcquiringConnector> acquiringConnectorProvider;

  /**
   * These two flags come from Boolean providers and are unboxed to boolean when passed to
   * proxyProvideCashboxInteractor.
   */
  private final Provider<Boolean> isCashboxDeviceProvider;

  private final Provider<Boolean> isCashboxAcquiringDeviceProvider;

  /**
   * The constructor only stores the providers and resolves none of them, so building the factory
   * triggers no dependency creation.
   */
  public CashboxSupportModule_ProvideCashboxInteractorFactory(CashboxSupportModule module,
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<NetworkRepository> networkRepositoryProvider,
      Provider<PrintableDocsDao> printableDocsDaoProvider,
      Provider<PaymentDestinationDao> paymentDestinationDaoProvider,
      Provider<CashboxConnector> cashboxConnectorProvider,
      Provider<AcquiringConnector> acquiringConnectorProvider,
      Provider<Boolean> isCashboxDeviceProvider,
      Provider<Boolean> isCashboxAcquiringDeviceProvider) {
    this.module = module;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
    this.networkRepositoryProvider = networkRepositoryProvider;
    this.printableDocsDaoProvider = printableDocsDaoProvider;
    this.paymentDestinationDaoProvider = paymentDestinationDaoProvider;
    this.cashboxConnectorProvider = cashboxConnectorProvider;
    this.acquiringConnectorProvider = acquiringConnectorProvider;
    this.isCashboxDeviceProvider = isCashboxDeviceProvider;
    this.isCashboxAcquiringDeviceProvider = isCashboxAcquiringDeviceProvider;
  }

  @Override
  public CashboxInteractor get() {
    // Passes the stored fields on unchanged; all work happens in the static provideInstance, which
    // can also be called without a factory.
    return provideInstance(module, sessionRepositoryProvider, networkRepositoryProvider, printableDocsDaoProvider, paymentDestinationDaoProvider, cashboxConnectorProvider, acquiringConnectorProvider, isCashboxDeviceProvider, isCashboxAcquiringDeviceProvider);
  }

  public static CashboxInteractor provideInstance(CashboxSupportModule module,
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<NetworkRepository> networkRepositoryProvider,
      Provider<PrintableDocsDao> printableDocsDaoProvider,
      Provider<PaymentDestinationDao> paymentDestinationDaoProvider,
      Provider<CashboxConnector> cashboxConnectorProvider,
      Provider<AcquiringConnector> acquiringConnectorProvider,
      Provider<Boolean> isCashboxDeviceProvider,
      Provider<Boolean> isCashboxAcquiringDeviceProvider) {
    // Java evaluates the arguments left to right, so the providers are queried in parameter order,
    // from the session repository through the acquiring-device flag. Each get() resolves all
    // eight, even those the interactor may not use.
    return proxyProvideCashboxInteractor(module, sessionRepositoryProvider.get(), networkRepositoryProvider.get(), printableDocsDaoProvider.get(), paymentDestinationDaoProvider.get(), cashboxConnectorProvider.get(), acquiringConnectorProvider.get(), isCashboxDeviceProvider.get(), isCashboxAcquiringDeviceProvider.get());
  }

  /**
   * Static counterpart to the constructor, taking the same nine arguments in the same order.
   */
  public static CashboxSupportModule_ProvideCashboxInteractorFactory create(
      CashboxSupportModule module, Provider<SessionRepository> sessionRepositoryProvider,
      Provider<NetworkRepository> networkRepositoryProvider,
      Provider<PrintableDocsDao> printableDocsDaoProvider,
      Provider<PaymentDestinationDao> paymentDestinationDaoProvider,
      Provider<CashboxConnector> cashboxConnectorProvider,
      Provider<AcquiringConnector> acquiringConnectorProvider,
      Provider<Boolean> isCashboxDeviceProvider,
      Provider<Boolean> isCashboxAcquiringDeviceProvider) {
    return new CashboxSupportModule_ProvideCashboxInteractorFactory(module, sessionRepositoryProvider, networkRepositoryProvider, printableDocsDaoProvider, paymentDestinationDaoProvider, cashboxConnectorProvider, acquiringConnectorProvider, isCashboxDeviceProvider, isCashboxAcquiringDeviceProvider);
  }

  /**
   * Takes already resolved values, so it can be called directly with concrete dependencies and
   * flags.
   */
  public static CashboxInteractor proxyProvideCashboxInteractor(CashboxSupportModule instance,
      SessionRepository sessionRepository, NetworkRepository networkRepository,
      PrintableDocsDao printableDocsDao, PaymentDestinationDao paymentDestinationDao,
      CashboxConnector cashboxConnector, AcquiringConnector acquiringConnector,
      boolean isCashboxDevice, boolean isCashboxAcquiringDevice) {
    // The module's result must be non-null; a null raises a NullPointerException with this message
    // rather than reaching the caller.
    return Preconditions.checkNotNull(instance.provideCashboxInteractor(sessionRepository, networkRepository, printableDocsDao, paymentDestinationDao, cashboxConnector, acquiringConnector, isCashboxDevice, isCashboxAcquiringDevice), "Cannot return null from a non-@Nullable @Provides method");
  }
}
