/*
 * Supplies the DatabaseRw by passing a Context to DatabaseRepositoryModule.provideDatabase. The
 * constructor and create only store the module and the context provider; get() resolves the
 * context, and proxyProvideDatabase calls the module and rejects a null result with
 * NullPointerException. No result is kept, so without memoizing by the caller each get() asks the
 * module for a database again.
 */
package admin.draveren.me.rw_operator.di;

import admin.draveren.me.rw_operator.data.repository.db.DatabaseRw;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class DatabaseRepositoryModule_ProvideDatabaseFactory
    implements Factory<DatabaseRw> {
  private final DatabaseRepositoryModule module;

  private final Provider<Context> contextProvider;

  public DatabaseRepositoryModule_ProvideDatabaseFactory(
      DatabaseRepositoryModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public DatabaseRw get() {
    return provideInstance(module, contextProvider);
  }

  public static DatabaseRw provideInstance(
      DatabaseRepositoryModule module, Provider<Context> contextProvider) {
    // The Context is fetched on every call, so a caching context provider hands the same instance
    // to each call.
    return proxyProvideDatabase(module, contextProvider.get());
  }

  public static DatabaseRepositoryModule_ProvideDatabaseFactory create(
      DatabaseRepositoryModule module, Provider<Context> contextProvider) {
    return new DatabaseRepositoryModule_ProvideDatabaseFactory(module, contextProvider);
  }

  public static DatabaseRw proxyProvideDatabase(
      DatabaseRepositoryModule instance, Context context) {
    // A null database is turned into a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        instance.provideDatabase(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
