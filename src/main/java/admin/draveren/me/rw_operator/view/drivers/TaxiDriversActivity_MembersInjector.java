/*
 * Fills the presenter of a TaxiDriversActivity. The Provider kept from construction is asked once
 * per injectMembers call, and the result goes to the shared BaseMvpActivity injector, which writes
 * the field.
 */
package admin.draveren.me.rw_operator.view.drivers;

import admin.draveren.me.rw_operator.view.base.BaseMvpActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TaxiDriversActivity_MembersInjector
    implements MembersInjector<TaxiDriversActivity> {
  private final Provider<TaxiDriversContract.Presenter> presenterProvider;

  public TaxiDriversActivity_MembersInjector(
      Provider<TaxiDriversContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TaxiDriversActivity> create(
      Provider<TaxiDriversContract.Presenter> presenterProvider) {
    return new TaxiDriversActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(TaxiDriversActivity instance) {
    // get() runs before injectPresenter is called, so if the provider throws, the activity keeps
    // whatever presenter it had before.
    BaseMvpActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}
