/*
 * Injects an AcquiringActivity with a presenter taken from its provider and passed to the base MVP
 * activity injector's injectPresenter.
 */
package admin.draveren.me.rw_operator.view.print.acquiring;

import admin.draveren.me.rw_operator.view.base.BaseMvpActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AcquiringActivity_MembersInjector implements MembersInjector<AcquiringActivity> {
  private final Provider<AcquiringContract.Presenter> presenterProvider;

  public AcquiringActivity_MembersInjector(
      Provider<AcquiringContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AcquiringActivity> create(
      Provider<AcquiringContract.Presenter> presenterProvider) {
    return new AcquiringActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AcquiringActivity instance) {
    // Provider.get() runs on each injection, so an activity that is injected again asks the
    // provider again.
    BaseMvpActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}
