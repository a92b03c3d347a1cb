/*
 * Supplies the reservation-employees presenter by calling
 * ReservationEmployeesModule.provideRegistrationStep4Presenter with an EmployeesInteractor and a
 * ReservationFullDto. get() resolves both providers in provideInstance and forwards them to the
 * static proxy, which enforces a non-null result. Each get() builds anew because no presenter is
 * stored here.
 */
package admin.draveren.me.rw_operator.di.reservation.step4;

import admin.draveren.me.rw_operator.business.interactors.empoyees.EmployeesInteractor;
import admin.draveren.me.rw_operator.data.dto.ReservationFullDto;
import admin.draveren.me.rw_operator.view.reservationedit.step3.ReservationEmployeesContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ReservationEmployeesModule_ProvideRegistrationStep4PresenterFactory implements Factory<ReservationEmployeesContract.Presenter> {
  private final ReservationEmployeesModule module;

  /**
   * Supplies the interactor given to the presenter; which concrete object it yields depends on the
   * binding wrapped by this provider.
   */
  private final Provider<EmployeesInteractor> employeesInteractorProvider;

  private final Provider<ReservationFullDto> reservationFullDtoProvider;

  public ReservationEmployeesModule_ProvideRegistrationStep4PresenterFactory(
      ReservationEmployeesModule module,
      Provider<EmployeesInteractor> employeesInteractorProvider,
      Provider<ReservationFullDto> reservationFullDtoProvider) {
    this.module = module;
    this.employeesInteractorProvider = employeesInteractorProvider;
    this.reservationFullDtoProvider = reservationFullDtoProvider;
  }

  @Override
  public ReservationEmployeesContract.Presenter get() {
    return provideInstance(module, employeesInteractorProvider, reservationFullDtoProvider);
  }

  public static ReservationEmployeesContract.Presenter provideInstance(ReservationEmployeesModule module,
      Provider<EmployeesInteractor> employeesInteractorProvider,
      Provider<ReservationFullDto> reservationFullDtoProvider) {
    // The interactor is resolved before the reservation. If the interactor provider throws, the
    // reservation provider is never asked.
    return proxyProvideRegistrationStep4Presenter(module, employeesInteractorProvider.get(), reservationFullDtoProvider.get());
  }

  public static ReservationEmployeesModule_ProvideRegistrationStep4PresenterFactory create(
      ReservationEmployeesModule module,
      Provider<EmployeesInteractor> employeesInteractorProvider,
      Provider<ReservationFullDto> reservationFullDtoProvider) {
    return new ReservationEmployeesModule_ProvideRegistrationStep4PresenterFactory(module, employeesInteractorProvider, reservationFullDtoProvider);
  }

  public static ReservationEmployeesContract.Presenter proxyProvideRegistrationStep4Presenter(
      ReservationEmployeesModule instance, EmployeesInteractor employeesInteractor,
      ReservationFullDto reservationFullDto) {
    // If the module returns null, checkNotNull throws a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideRegistrationStep4Presenter(employeesInteractor, reservationFullDto), "Cannot return null from a non-@Nullable @Provides method");
  }
}
