/*
 * Supplies an AcquiringContract.Presenter by passing an AcquiringConnector from its provider to
 * AcquiringModule's provideAcquiringPresenter. get resolves the connector through provideInstance
 * and hands it to proxyProvideAcquiringPresenter, which calls the module and throws a
 * NullPointerException if the module returns null.
 */
package admin.draveren.me.rw_operator.di.main.acquiring;

import admin.draveren.me.rw_operator.view.print.acquiring.AcquiringContract;

import com.draveren.acquiring.api.connector.AcquiringConnector;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AcquiringModule_ProvideAcquiringPresenterFactory
    implements Factory<AcquiringContract.Presenter> {
  private final AcquiringModule module;

  private final Provider<AcquiringConnector> acquiringConnectorProvider;

  public AcquiringModule_ProvideAcquiringPresenterFactory(
      AcquiringModule module, Provider<AcquiringConnector> acquiringConnectorProvider) {
    this.module = module;
    this.acquiringConnectorProvider = acquiringConnectorProvider;
  }

  /**
   * Nothing is cached, so the connector provider is resolved and the module called on every get.
   */
  @Override
  public AcquiringContract.Presenter get() {
    return provideInstance(module, acquiringConnectorProvider);
  }

  public static AcquiringContract.Presenter provideInstance(
      AcquiringModule module, Provider<AcquiringConnector> acquiringConnectorProvider) {
    return proxyProvideAcquiringPresenter(module, acquiringConnectorProvider.get());
  }

  /**
   * Only stores the module and provider; neither is used until get is called.
   */
  public static AcquiringModule_ProvideAcquiringPresenterFactory create(
      AcquiringModule module, Provider<AcquiringConnector> acquiringConnectorProvider) {
    return new AcquiringModule_ProvideAcquiringPresenterFactory(
        module, acquiringConnectorProvider);
  }

  public static AcquiringContract.Presenter proxyProvideAcquiringPresenter(
      AcquiringModule module, AcquiringConnector acquiringConnector) {
    // The message below is carried by the NullPointerException thrown when the module returns
    // null.
    return Preconditions.checkNotNull(
        module.provideAcquiringPresenter(acquiringConnector),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
