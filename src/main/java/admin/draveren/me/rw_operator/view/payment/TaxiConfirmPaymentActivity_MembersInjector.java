/*
 * Supplies a TaxiConfirmPaymentActivity with its presenter. injectMembers draws one from the
 * stored provider and hands it to the base MVP activity injector, so this class has no setter of
 * its own.
 */
package admin.draveren.me.rw_operator.view.payment;

import admin.draveren.me.rw_operator.view.base.BaseMvpActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TaxiConfirmPaymentActivity_MembersInjector implements MembersInjector<TaxiConfirmPaymentActivity> {
  private final Provider<TaxiConfirmPaymentContract.Presenter> presenterProvider;

  public TaxiConfirmPaymentActivity_MembersInjector(
      Provider<TaxiConfirmPaymentContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TaxiConfirmPaymentActivity> create(
      Provider<TaxiConfirmPaymentContract.Presenter> presenterProvider) {
    return new TaxiConfirmPaymentActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(TaxiConfirmPaymentActivity instance) {
    // The provider is queried at injection time, so any exception from building the presenter
    // surfaces here rather than at construction.
    BaseMvpActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}
