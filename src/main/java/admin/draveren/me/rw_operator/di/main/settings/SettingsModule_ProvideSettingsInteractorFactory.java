/*
 * Creates a SettingsInteractor from a SessionRepository, a NetworkRepository and three DAOs by
 * delegating to SettingsModule.provideSettingsInteractor. Building the factory, through create or
 * the constructor, only stores the module and the five providers, and nothing is resolved until
 * get. get passes the stored providers to provideInstance, which resolves each one once and passes
 * the instances to proxyProvideSettingsInteractor. That last step calls the module and throws a
 * NullPointerException if the module returns null, so get never returns null.
 */
package admin.draveren.me.rw_operator.di.main.settings;

import admin.draveren.me.rw_operator.business.interactors.settings.SettingsInteractor;
import admin.draveren.me.rw_operator.data.repository.db.dao.CarsDao;
import admin.draveren.me.rw_operator.data.repository.db.dao.PaymentDestinationDao;
import admin.draveren.me.rw_operator.data.repository.db.dao.PrintableDocsDao;
import admin.draveren.me.rw_operator.data.repository.network.NetworkRepository;
import admin.draveren.me.rw_operator.data.repository.session.SessionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SettingsModule_ProvideSettingsInteractorFactory implements Factory<SettingsInteractor> {
  private final SettingsModule module;

  private final Provider<SessionRepository> sessionRepositoryProvider;

  private final Provider<NetworkRepository> networkRepositoryProvider;

  /**
   * Yields a CarsDao, which reaches the module as its third argument, documentsDao. Keep its type
   * and position in step with the third parameter of provideSettingsInteractor.
   */
  private final Provider<CarsDao> documentsDaoProvider;

  private final Provider<PrintableDocsDao> printableDocsDaoProvider;

  private final Provider<PaymentDestinationDao> paymentDestinationDaoProvider;

  /**
   * The parameters must arrive in this order, because create and provideInstance pass them by
   * position and the three DAO providers differ only by type.
   */
  public SettingsModule_ProvideSettingsInteractorFactory(
      SettingsModule module,
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<NetworkRepository> networkRepositoryProvider,
      Provider<CarsDao> documentsDaoProvider,
      Provider<PrintableDocsDao> printableDocsDaoProvider,
      Provider<PaymentDestinationDao> paymentDestinationDaoProvider) {
    this.module = module;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
    this.networkRepositoryProvider = networkRepositoryProvider;
    this.documentsDaoProvider = documentsDaoProvider;
    this.printableDocsDaoProvider = printableDocsDaoProvider;
    this.paymentDestinationDaoProvider = paymentDestinationDaoProvider;
  }

  @Override
  public SettingsInteractor get() {
    return provideInstance(module, sessionRepositoryProvider, networkRepositoryProvider, documentsDaoProvider, printableDocsDaoProvider, paymentDestinationDaoProvider);
  }

  public static SettingsInteractor provideInstance(
      SettingsModule module,
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<NetworkRepository> networkRepositoryProvider,
      Provider<CarsDao> documentsDaoProvider,
      Provider<PrintableDocsDao> printableDocsDaoProvider,
      Provider<PaymentDestinationDao> paymentDestinationDaoProvider) {
    // Every provider is asked again on each call, in the order session, network, cars, printable
    // docs, payment destinations. If the providers are unscoped, each SettingsInteractor gets its
    // own repositories and DAOs.
    return proxyProvideSettingsInteractor(module, sessionRepositoryProvider.get(), networkRepositoryProvider.get(), documentsDaoProvider.get(), printableDocsDaoProvider.get(), paymentDestinationDaoProvider.get());
  }

  public static SettingsModule_ProvideSettingsInteractorFactory create(
      SettingsModule module,
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<NetworkRepository> networkRepositoryProvider,
      Provider<CarsDao> documentsDaoProvider,
      Provider<PrintableDocsDao> printableDocsDaoProvider,
      Provider<PaymentDestinationDao> paymentDestinationDaoProvider) {
    return new SettingsModule_ProvideSettingsInteractorFactory(module, sessionRepositoryProvider, networkRepositoryProvider, documentsDaoProvider, printableDocsDaoProvider, paymentDestinationDaoProvider);
  }

  public static SettingsInteractor proxyProvideSettingsInteractor(
      SettingsModule instance,
      SessionRepository sessionRepository,
      NetworkRepository networkRepository,
      CarsDao documentsDao,
      PrintableDocsDao printableDocsDao,
      PaymentDestinationDao paymentDestinationDao) {
    // Takes dependencies that are already built, so code holding instances rather than providers
    // can create the interactor with the same null check.
    return Preconditions.checkNotNull(instance.provideSettingsInteractor(sessionRepository, networkRepository, documentsDao, printableDocsDao, paymentDestinationDao), "Cannot return null from a non-@Nullable @Provides method");
  }
}
