/*
 * Supplies the acquiring payment screen for injection by calling
 * PrintCheckModule.provideAcquiringScreen. get, provideInstance and proxyProvideAcquiringScreen
 * form a chain that ends in that call. Each get asks the module again, because this class keeps
 * nothing but the module reference.
 */
package admin.draveren.me.rw_operator.di.printcheck;

import com.draveren.acquiring.api.connector.AcquiringPaymentScreen;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PrintCheckModule_ProvideAcquiringScreenFactory implements Factory<AcquiringPaymentScreen> {
  private final PrintCheckModule module;

  public PrintCheckModule_ProvideAcquiringScreenFactory(PrintCheckModule module) {
    this.module = module;
  }

  @Override
  public AcquiringPaymentScreen get() {
    return provideInstance(module);
  }

  public static AcquiringPaymentScreen provideInstance(PrintCheckModule module) {
    return proxyProvideAcquiringScreen(module);
  }

  public static PrintCheckModule_ProvideAcquiringScreenFactory create(PrintCheckModule module) {
    return new PrintCheckModule_ProvideAcquiringScreenFactory(module);
  }

  public static AcquiringPaymentScreen proxyProvideAcquiringScreen(PrintCheckModule instance) {
    // A null result throws a NullPointerException with this message, so no consumer ever receives
    // a null screen.
    return Preconditions.checkNotNull(instance.provideAcquiringScreen(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
