/*
 * Produces a SyncInteractor by resolving six dependency providers and calling
 * SyncModule.provideSyncInteractor with the results. The constructor, or create, stores the module
 * and the providers. Each get runs provideInstance, which calls every provider in argument order
 * and then proxyProvideSyncInteractor, which rejects a null result. No value is cached, so each
 * get calls all six providers and the module again.
 */
package admin.draveren.me.rw_operator.di.sync;

import admin.draveren.me.rw_operator.business.interactors.sync.SyncInteractor;
import admin.draveren.me.rw_operator.data.repository.db.dao.CarsDao;
import admin.draveren.me.rw_operator.data.repository.db.dao.PaymentDestinationDao;
import admin.draveren.me.rw_operator.data.repository.db.dao.PrintableDocsDao;
import admin.draveren.me.rw_operator.data.repository.network.NetworkRepository;
import admin.draveren.me.rw_operator.data.repository.session.SessionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SyncModule_ProvideSyncInteractorFactory implements Factory<SyncInteractor> {
  private final SyncModule module;

  private final Provider<SessionRepository> sessionRepositoryProvider;

  private final Provider<NetworkRepository> networkRepositoryProvider;

  /**
   * Holds the CarsDao provider. Its value is passed to the module's documentsDao parameter.
   */
  private final Provider<CarsDao> documentsDaoProvider;

  private final Provider<PrintableDocsDao> printableDocsDaoProvider;

  private final Provider<PaymentDestinationDao> paymentDestinationDaoProvider;

  /**
   * A boxed provider that is read once per get and unboxed before it reaches the module.
   */
  private final Provider<Boolean> isCashboxDeviceProvider;

  public SyncModule_ProvideSyncInteractorFactory(
      SyncModule module,
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<NetworkRepository> networkRepositoryProvider,
      Provider<CarsDao> documentsDaoProvider,
      Provider<PrintableDocsDao> printableDocsDaoProvider,
      Provider<PaymentDestinationDao> paymentDestinationDaoProvider,
      Provider<Boolean> isCashboxDeviceProvider) {
    this.module = module;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
    this.networkRepositoryProvider = networkRepositoryProvider;
    this.documentsDaoProvider = documentsDaoProvider;
    this.printableDocsDaoProvider = printableDocsDaoProvider;
    this.paymentDestinationDaoProvider = paymentDestinationDaoProvider;
    this.isCashboxDeviceProvider = isCashboxDeviceProvider;
  }

  @Override
  public SyncInteractor get() {
    return provideInstance(
        module,
        sessionRepositoryProvider,
        networkRepositoryProvider,
        documentsDaoProvider,
        printableDocsDaoProvider,
        paymentDestinationDaoProvider,
        isCashboxDeviceProvider);
  }

  /**
   * Can be called without a factory instance, given the same module and providers, to produce an
   * interactor the same way get does.
   */
  public static SyncInteractor provideInstance(
      SyncModule module,
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<NetworkRepository> networkRepositoryProvider,
      Provider<CarsDao> documentsDaoProvider,
      Provider<PrintableDocsDao> printableDocsDaoProvider,
      Provider<PaymentDestinationDao> paymentDestinationDaoProvider,
      Provider<Boolean> isCashboxDeviceProvider) {
    // The providers are called left to right in this order, so an exception from one stops the
    // later ones from being called. The Boolean from isCashboxDeviceProvider is unboxed into the
    // primitive parameter, so a null there throws NullPointerException before the module runs.
    return proxyProvideSyncInteractor(
        module,
        sessionRepositoryProvider.get(),
        networkRepositoryProvider.get(),
        documentsDaoProvider.get(),
        printableDocsDaoProvider.get(),
        paymentDestinationDaoProvider.get(),
        isCashboxDeviceProvider.get());
  }

  /**
   * Does the same thing as the constructor, as a static entry point.
   */
  public static SyncModule_ProvideSyncInteractorFactory create(
      SyncModule module,
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<NetworkRepository> networkRepositoryProvider,
      Provider<CarsDao> documentsDaoProvider,
      Provider<PrintableDocsDao> printableDocsDaoProvider,
      Provider<PaymentDestinationDao> paymentDestinationDaoProvider,
      Provider<Boolean> isCashboxDeviceProvider) {
    return new SyncModule_ProvideSyncInteractorFactory(
        module,
        sessionRepositoryProvider,
        networkRepositoryProvider,
        documentsDaoProvider,
        printableDocsDaoProvider,
        paymentDestinationDaoProvider,
        isCashboxDeviceProvider);
  }

  /**
   * Takes values that are already resolved, including a primitive boolean, so callers that hold
   * the instances can skip the providers entirely.
   */
  public static SyncInteractor proxyProvideSyncInteractor(
      SyncModule instance,
      SessionRepository sessionRepository,
      NetworkRepository networkRepository,
      CarsDao documentsDao,
      PrintableDocsDao printableDocsDao,
      PaymentDestinationDao paymentDestinationDao,
      boolean isCashboxDevice) {
    // A null from provideSyncInteractor throws NullPointerException with this message, so a caller
    // of get never receives null.
    return Preconditions.checkNotNull(
        instance.provideSyncInteractor(
            sessionRepository,
            networkRepository,
            documentsDao,
            printableDocsDao,
            paymentDestinationDao,
            isCashboxDevice),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
