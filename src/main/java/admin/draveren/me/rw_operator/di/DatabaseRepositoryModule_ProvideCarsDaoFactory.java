/*
 * Supplies a CarsDao by asking DatabaseRepositoryModule to derive it from a DatabaseRw. The
 * constructor and create only store the module and the database provider; each get() resolves the
 * database, then proxyProvideCarsDao calls the module. Nothing is cached here, so repeated get()
 * calls invoke the module again unless the caller memoizes this factory.
 */
package admin.draveren.me.rw_operator.di;

import admin.draveren.me.rw_operator.data.repository.db.DatabaseRw;
import admin.draveren.me.rw_operator.data.repository.db.dao.CarsDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class DatabaseRepositoryModule_ProvideCarsDaoFactory
    implements Factory<CarsDao> {
  private final DatabaseRepositoryModule module;

  private final Provider<DatabaseRw> databaseProvider;

  public DatabaseRepositoryModule_ProvideCarsDaoFactory(
      DatabaseRepositoryModule module, Provider<DatabaseRw> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public CarsDao get() {
    return provideInstance(module, databaseProvider);
  }

  public static CarsDao provideInstance(
      DatabaseRepositoryModule module, Provider<DatabaseRw> databaseProvider) {
    // The database is resolved at call time, not at construction, so this factory can exist before
    // any DatabaseRw is built.
    return proxyProvideCarsDao(module, databaseProvider.get());
  }

  public static DatabaseRepositoryModule_ProvideCarsDaoFactory create(
      DatabaseRepositoryModule module, Provider<DatabaseRw> databaseProvider) {
    return new DatabaseRepositoryModule_ProvideCarsDaoFactory(module, databaseProvider);
  }

  public static CarsDao proxyProvideCarsDao(
      DatabaseRepositoryModule instance, DatabaseRw database) {
    // A null from the module becomes a NullPointerException with this message instead of reaching
    // callers.
    return Preconditions.checkNotNull(
        instance.provideCarsDao(database),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
