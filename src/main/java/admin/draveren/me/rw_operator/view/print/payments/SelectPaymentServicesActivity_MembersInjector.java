/*
 * Fills the two dependency fields of a SelectPaymentServicesActivity that already exists, using
 * Providers stored at construction. injectMembers takes the cashbox interactor from its provider
 * at once. The cashbox-device flag is handed over still wrapped, so the activity decides when, if
 * ever, to read it.
 */
package admin.draveren.me.rw_operator.view.print.payments;

import admin.draveren.me.rw_operator.business.interactors.printcheck.CashboxInteractor;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class SelectPaymentServicesActivity_MembersInjector implements MembersInjector<SelectPaymentServicesActivity> {
  private final Provider<CashboxInteractor> cashboxInteractorProvider;

  private final Provider<Boolean> isCashboxDeviceProvider;

  public SelectPaymentServicesActivity_MembersInjector(
      Provider<CashboxInteractor> cashboxInteractorProvider,
      Provider<Boolean> isCashboxDeviceProvider) {
    this.cashboxInteractorProvider = cashboxInteractorProvider;
    this.isCashboxDeviceProvider = isCashboxDeviceProvider;
  }

  public static MembersInjector<SelectPaymentServicesActivity> create(
      Provider<CashboxInteractor> cashboxInteractorProvider,
      Provider<Boolean> isCashboxDeviceProvider) {
    return new SelectPaymentServicesActivity_MembersInjector(cashboxInteractorProvider, isCashboxDeviceProvider);
  }

  @Override
  public void injectMembers(SelectPaymentServicesActivity instance) {
    injectCashboxInteractor(instance, cashboxInteractorProvider.get());
    // DoubleCheck.lazy wraps the provider so the Boolean is fetched on the first get() and that
    // same value is returned on every later call; without the wrapper each read could hit the
    // provider again and see a different result.
    injectIsCashboxDevice(instance, DoubleCheck.lazy(isCashboxDeviceProvider));
  }

  public static void injectCashboxInteractor(SelectPaymentServicesActivity instance,
      CashboxInteractor cashboxInteractor) {
    instance.cashboxInteractor = cashboxInteractor;
  }

  public static void injectIsCashboxDevice(SelectPaymentServicesActivity instance,
      Lazy<Boolean> isCashboxDevice) {
    instance.isCashboxDevice = isCashboxDevice;
  }
}
