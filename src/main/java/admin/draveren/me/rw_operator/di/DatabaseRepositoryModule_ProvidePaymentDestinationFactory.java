/*
 * Supplies a PaymentDestinationDao through the module's providePaymentDestination, given a
 * DatabaseRw. The constructor and create only store the module and the database provider; each
 * get() resolves the database and proxyProvidePaymentDestination forwards it, rejecting a null
 * result with NullPointerException. No instance is kept, so the module is called on every get()
 * unless the caller wraps the factory in a caching provider.
 */
package admin.draveren.me.rw_operator.di;

import admin.draveren.me.rw_operator.data.repository.db.DatabaseRw;
import admin.draveren.me.rw_operator.data.repository.db.dao.PaymentDestinationDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class DatabaseRepositoryModule_ProvidePaymentDestinationFactory
    implements Factory<PaymentDestinationDao> {
  private final DatabaseRepositoryModule module;

  private final Provider<DatabaseRw> databaseProvider;

  public DatabaseRepositoryModule_ProvidePaymentDestinationFactory(
      DatabaseRepositoryModule module, Provider<DatabaseRw> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public PaymentDestinationDao get() {
    return provideInstance(module, databaseProvider);
  }

  public static PaymentDestinationDao provideInstance(
      DatabaseRepositoryModule module, Provider<DatabaseRw> databaseProvider) {
    // The database is taken from its provider at each call, so this factory shares whatever
    // caching that provider applies.
    return proxyProvidePaymentDestination(module, databaseProvider.get());
  }

  public static DatabaseRepositoryModule_ProvidePaymentDestinationFactory create(
      DatabaseRepositoryModule module, Provider<DatabaseRw> databaseProvider) {
    return new DatabaseRepositoryModule_ProvidePaymentDestinationFactory(
        module, databaseProvider);
  }

  public static PaymentDestinationDao proxyProvidePaymentDestination(
      DatabaseRepositoryModule instance, DatabaseRw database) {
    // Throws NullPointerException with this message when the module returns null, so callers never
    // receive a null DAO.
    return Preconditions.checkNotNull(
        instance.providePaymentDestination(database),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
