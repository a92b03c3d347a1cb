/*
 * Injects a CashShitRequestActivity with one CashboxInteractor. injectMembers reads it from the
 * provider and routes it through the public static setter, which other code can also call to set
 * the field directly.
 */
package admin.draveren.me.rw_operator.view.print;

import admin.draveren.me.rw_operator.business.interactors.printcheck.CashboxInteractor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CashShitRequestActivity_MembersInjector implements MembersInjector<CashShitRequestActivity> {
  private final Provider<CashboxInteractor> cashboxInteractorProvider;

  public CashShitRequestActivity_MembersInjector(
      Provider<CashboxInteractor> cashboxInteractorProvider) {
    this.cashboxInteractorProvider = cashboxInteractorProvider;
  }

  public static MembersInjector<CashShitRequestActivity> create(
      Provider<CashboxInteractor> cashboxInteractorProvider) {
    return new CashShitRequestActivity_MembersInjector(cashboxInteractorProvider);
  }

  @Override
  public void injectMembers(CashShitRequestActivity instance) {
    injectCashboxInteractor(instance, cashboxInteractorProvider.get());
  }

  /**
   * Writes straight to the activity's cashboxInteractor field, so that field must be visible
   * within this package. A null argument is stored as is.
   */
  public static void injectCashboxInteractor(CashShitRequestActivity instance,
      CashboxInteractor cashboxInteractor) {
    instance.cashboxInteractor = cashboxInteractor;
  }
}
