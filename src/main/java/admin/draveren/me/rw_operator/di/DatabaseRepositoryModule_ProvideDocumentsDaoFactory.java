/*
 * Supplies a PrintableDocsDao through the module's provideDocumentsDao, given a DatabaseRw. The
 * constructor and create only store the module and the database provider; get() resolves the
 * database and proxyProvideDocumentsDao forwards it to the module, rejecting a null result.
 * Because nothing is cached, two get() calls mean two module calls, and two database lookups,
 * unless the caller memoizes the factory.
 */
package admin.draveren.me.rw_operator.di;

import admin.draveren.me.rw_operator.data.repository.db.DatabaseRw;
import admin.draveren.me.rw_operator.data.repository.db.dao.PrintableDocsDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class DatabaseRepositoryModule_ProvideDocumentsDaoFactory
    implements Factory<PrintableDocsDao> {
  private final DatabaseRepositoryModule module;

  private final Provider<DatabaseRw> databaseProvider;

  public DatabaseRepositoryModule_ProvideDocumentsDaoFactory(
      DatabaseRepositoryModule module, Provider<DatabaseRw> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public PrintableDocsDao get() {
    return provideInstance(module, databaseProvider);
  }

  public static PrintableDocsDao provideInstance(
      DatabaseRepositoryModule module, Provider<DatabaseRw> databaseProvider) {
    // Resolving the database here, not in the constructor, defers building it until a DAO is first
    // requested.
    return proxyProvideDocumentsDao(module, databaseProvider.get());
  }

  public static DatabaseRepositoryModule_ProvideDocumentsDaoFactory create(
      DatabaseRepositoryModule module, Provider<DatabaseRw> databaseProvider) {
    return new DatabaseRepositoryModule_ProvideDocumentsDaoFactory(module, databaseProvider);
  }

  public static PrintableDocsDao proxyProvideDocumentsDao(
      DatabaseRepositoryModule instance, DatabaseRw database) {
    // A null DAO from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.provideDocumentsDao(database),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
