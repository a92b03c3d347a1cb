/*
 * Gives a RefundCheckActivity the same pair of dependencies as the print-check injector: a
 * CashboxInteractor and an AcquiringPaymentScreen, both taken from their providers at injection
 * time. Each value goes through a public static setter that just assigns the activity's field, so
 * the two can be injected independently.
 */
package admin.draveren.me.rw_operator.view.print;

import admin.draveren.me.rw_operator.business.interactors.printcheck.CashboxInteractor;

import com.draveren.acquiring.api.connector.AcquiringPaymentScreen;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RefundCheckActivity_MembersInjector implements MembersInjector<RefundCheckActivity> {
  private final Provider<CashboxInteractor> cashboxInteractorProvider;

  private final Provider<AcquiringPaymentScreen> acquiringPaymentScreenProvider;

  /**
   * The constructor only stores both providers. Neither is called until injectMembers, so building
   * the injector creates no interactor or screen.
   */
  public RefundCheckActivity_MembersInjector(Provider<CashboxInteractor> cashboxInteractorProvider,
      Provider<AcquiringPaymentScreen> acquiringPaymentScreenProvider) {
    this.cashboxInteractorProvider = cashboxInteractorProvider;
    this.acquiringPaymentScreenProvider = acquiringPaymentScreenProvider;
  }

  public static MembersInjector<RefundCheckActivity> create(
      Provider<CashboxInteractor> cashboxInteractorProvider,
      Provider<AcquiringPaymentScreen> acquiringPaymentScreenProvider) {
    return new RefundCheckActivity_MembersInjector(cashboxInteractorProvider, acquiringPaymentScreenProvider);
  }

  @Override
  public void injectMembers(RefundCheckActivity instance) {
    injectCashboxInteractor(instance, cashboxInteractorProvider.get());
    // This runs after the interactor is assigned, so a failure here leaves the activity with only
    // cashboxInteractor set.
    injectAcquiringPaymentScreen(instance, acquiringPaymentScreenProvider.get());
  }

  public static void injectCashboxInteractor(RefundCheckActivity instance,
      CashboxInteractor cashboxInteractor) {
    instance.cashboxInteractor = cashboxInteractor;
  }

  public static void injectAcquiringPaymentScreen(RefundCheckActivity instance,
      AcquiringPaymentScreen acquiringPaymentScreen) {
    instance.acquiringPaymentScreen = acquiringPaymentScreen;
  }
}
