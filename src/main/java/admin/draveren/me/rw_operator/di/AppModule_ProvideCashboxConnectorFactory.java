/*
 * Builds a CashboxConnector by resolving a Context from its provider and handing it to
 * AppModule.provideCashboxConnector. Control runs from get through provideInstance to
 * proxyProvideCashboxConnector. The factory keeps no connector, so whether each get() yields a new
 * one depends on the module method.
 */
package admin.draveren.me.rw_operator.di;

import android.content.Context;

import com.draveren.cashbox.api.connector.CashboxConnector;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideCashboxConnectorFactory implements Factory<CashboxConnector> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideCashboxConnectorFactory(AppModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public CashboxConnector get() {
    return provideInstance(module, contextProvider);
  }

  public static CashboxConnector provideInstance(AppModule module,
      Provider<Context> contextProvider) {
    // The Context is resolved on every call, not once at construction.
    return proxyProvideCashboxConnector(module, contextProvider.get());
  }

  public static AppModule_ProvideCashboxConnectorFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvideCashboxConnectorFactory(module, contextProvider);
  }

  public static CashboxConnector proxyProvideCashboxConnector(AppModule instance, Context context) {
    // A null connector from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideCashboxConnector(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
