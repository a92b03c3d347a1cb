/*
 * Injects an OrganizationActivity by pulling one presenter from its provider and passing it to the
 * base MVP activity injector's injectPresenter.
 */
package admin.draveren.me.rw_operator.view.organization;

import admin.draveren.me.rw_operator.view.base.BaseMvpActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OrganizationActivity_MembersInjector implements MembersInjector<OrganizationActivity> {
  private final Provider<OrganizationContract.Presenter> presenterProvider;

  public OrganizationActivity_MembersInjector(
      Provider<OrganizationContract.Presenter> presenterProvider) {
    // The provider is kept but not resolved, so constructing the injector creates no presenter;
    // one is obtained only when injectMembers runs.
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<OrganizationActivity> create(
      Provider<OrganizationContract.Presenter> presenterProvider) {
    return new OrganizationActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(OrganizationActivity instance) {
    BaseMvpActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}
