/*
 * Supplies a ControlPanelContract.Presenter from CalendarModule's provideCalendarPresenter, built
 * with a ServicesLocationInteractor. The module and the interactor provider are fixed at
 * construction. get resolves the interactor in provideInstance and passes it to
 * proxyProvideCalendarPresenter, which calls the module and rejects a null result.
 */
package admin.draveren.me.rw_operator.di.main.calendar;

import admin.draveren.me.rw_operator.business.interactors.posts.ServicesLocationInteractor;
import admin.draveren.me.rw_operator.view.main.control_panel.ControlPanelContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CalendarModule_ProvideCalendarPresenterFactory
    implements Factory<ControlPanelContract.Presenter> {
  private final CalendarModule module;

  /**
   * The interactor is fetched from this provider only when get runs, not at construction.
   */
  private final Provider<ServicesLocationInteractor> servicesLocationInteractorProvider;

  public CalendarModule_ProvideCalendarPresenterFactory(
      CalendarModule module,
      Provider<ServicesLocationInteractor> servicesLocationInteractorProvider) {
    this.module = module;
    this.servicesLocationInteractorProvider = servicesLocationInteractorProvider;
  }

  /**
   * Each get resolves the provider and calls the module afresh; no presenter is kept here.
   */
  @Override
  public ControlPanelContract.Presenter get() {
    return provideInstance(module, servicesLocationInteractorProvider);
  }

  public static ControlPanelContract.Presenter provideInstance(
      CalendarModule module,
      Provider<ServicesLocationInteractor> servicesLocationInteractorProvider) {
    return proxyProvideCalendarPresenter(module, servicesLocationInteractorProvider.get());
  }

  public static CalendarModule_ProvideCalendarPresenterFactory create(
      CalendarModule module,
      Provider<ServicesLocationInteractor> servicesLocationInteractorProvider) {
    return new CalendarModule_ProvideCalendarPresenterFactory(
        module, servicesLocationInteractorProvider);
  }

  public static ControlPanelContract.Presenter proxyProvideCalendarPresenter(
      CalendarModule module, ServicesLocationInteractor servicesLocationInteractor) {
    // A null presenter from the module causes a NullPointerException with the message below rather
    // than a null return.
    return Preconditions.checkNotNull(
        module.provideCalendarPresenter(servicesLocationInteractor),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
