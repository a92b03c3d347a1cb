/*
 * Provides the organization screen presenter by calling
 * OrganizationModule.provideOrganizationPresenter, which needs no dependencies. get() forwards
 * through provideInstance to proxyProvideOrganizationPresenter. Nothing is cached, so each get()
 * makes a new module call.
 */
package admin.draveren.me.rw_operator.di.main.organization;

import admin.draveren.me.rw_operator.view.organization.OrganizationContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OrganizationModule_ProvideOrganizationPresenterFactory implements Factory<OrganizationContract.Presenter> {
  private final OrganizationModule module;

  public OrganizationModule_ProvideOrganizationPresenterFactory(OrganizationModule module) {
    this.module = module;
  }

  @Override
  public OrganizationContract.Presenter get() {
    return provideInstance(module);
  }

  public static OrganizationContract.Presenter provideInstance(OrganizationModule module) {
    return proxyProvideOrganizationPresenter(module);
  }

  public static OrganizationModule_ProvideOrganizationPresenterFactory create(
      OrganizationModule module) {
    return new OrganizationModule_ProvideOrganizationPresenterFactory(module);
  }

  /**
   * Throws NullPointerException with the message shown when the module returns null, so callers
   * never see a null presenter.
   */
  public static OrganizationContract.Presenter proxyProvideOrganizationPresenter(
      OrganizationModule instance) {
    return Preconditions.checkNotNull(instance.provideOrganizationPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
