/*
 * Builds the participation-step presenter by passing an EmployeesInteractor, a list of
 * WashServiceDto and a SessionRepository to ParticipationModule.providePresenter. Each dependency
 * is held as a Provider and resolved only when get() runs. The call then goes through
 * provideInstance to proxyProvidePresenter, which rejects a null result. Nothing is cached, so
 * every get() asks the module for a presenter again.
 */
package admin.draveren.me.rw_operator.di.reservation.step3.employee_participation;

import admin.draveren.me.rw_operator.business.interactors.empoyees.EmployeesInteractor;
import admin.draveren.me.rw_operator.data.dto.WashServiceDto;
import admin.draveren.me.rw_operator.data.repository.session.SessionRepository;
import admin.draveren.me.rw_operator.view.reservationedit.step3.employees_details.ParticipationContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.ArrayList;

import javax.inject.Provider;

public final class ParticipationModule_ProvidePresenterFactory implements Factory<ParticipationContract.Presenter> {
  /**
   * Module whose providePresenter builds the result; it is fixed at construction and shared by
   * every get() call.
   */
  private final ParticipationModule module;

  private final Provider<EmployeesInteractor> employeesInteractorProvider;

  /**
   * Supplies the services list that is handed to the presenter; the list reference is passed on as
   * the provider returns it.
   */
  private final Provider<ArrayList<WashServiceDto>> serviceDtosProvider;

  private final Provider<SessionRepository> sessionRepositoryProvider;

  public ParticipationModule_ProvidePresenterFactory(ParticipationModule module,
      Provider<EmployeesInteractor> employeesInteractorProvider,
      Provider<ArrayList<WashServiceDto>> serviceDtosProvider,
      Provider<SessionRepository> sessionRepositoryProvider) {
    this.module = module;
    this.employeesInteractorProvider = employeesInteractorProvider;
    this.serviceDtosProvider = serviceDtosProvider;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public ParticipationContract.Presenter get() {
    return provideInstance(module, employeesInteractorProvider, serviceDtosProvider, sessionRepositoryProvider);
  }

  public static ParticipationContract.Presenter provideInstance(ParticipationModule module,
      Provider<EmployeesInteractor> employeesInteractorProvider,
      Provider<ArrayList<WashServiceDto>> serviceDtosProvider,
      Provider<SessionRepository> sessionRepositoryProvider) {
    // The providers are asked once per call, in argument order from left to right. If one of them
    // throws, the later ones are never resolved and no presenter is built.
    return proxyProvidePresenter(module, employeesInteractorProvider.get(), serviceDtosProvider.get(), sessionRepositoryProvider.get());
  }

  public static ParticipationModule_ProvidePresenterFactory create(ParticipationModule module,
      Provider<EmployeesInteractor> employeesInteractorProvider,
      Provider<ArrayList<WashServiceDto>> serviceDtosProvider,
      Provider<SessionRepository> sessionRepositoryProvider) {
    return new ParticipationModule_ProvidePresenterFactory(module, employeesInteractorProvider, serviceDtosProvider, sessionRepositoryProvider);
  }

  public static ParticipationContract.Presenter proxyProvidePresenter(ParticipationModule instance,
      EmployeesInteractor employeesInteractor, ArrayList<WashServiceDto> serviceDtos,
      SessionRepository sessionRepository) {
    // If the module returns null, checkNotNull throws a NullPointerException with this message, so
    // callers never receive a null presenter.
    return Preconditions.checkNotNull(instance.providePresenter(employeesInteractor, serviceDtos, sessionRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
