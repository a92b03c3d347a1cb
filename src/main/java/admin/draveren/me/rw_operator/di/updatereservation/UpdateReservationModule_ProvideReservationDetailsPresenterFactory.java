/*
 * Builds the reservation-details presenter from two upstream values, a ServiceLaneDto and a
 * ReservationDetailsInteractor, each pulled from its own Provider. The factory stores the
 * providers rather than their values, so they are resolved only when get() runs, and again on
 * every call. provideInstance resolves the lane first, then the interactor, and passes both with
 * the module to the null-checking proxy, which calls provideReservationDetailsPresenter.
 */
package admin.draveren.me.rw_operator.di.updatereservation;

import admin.draveren.me.rw_operator.business.interactors.reservationdetails.ReservationDetailsInteractor;
import admin.draveren.me.rw_operator.data.dto.ServiceLaneDto;
import admin.draveren.me.rw_operator.view.reservationsdetails.ReservationDetailsContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UpdateReservationModule_ProvideReservationDetailsPresenterFactory
    implements Factory<ReservationDetailsContract.Presenter> {
  private final UpdateReservationModule module;

  private final Provider<ServiceLaneDto> serviceLaneProvider;

  private final Provider<ReservationDetailsInteractor> updateReservationInteractorProvider;

  public UpdateReservationModule_ProvideReservationDetailsPresenterFactory(
      UpdateReservationModule module,
      Provider<ServiceLaneDto> serviceLaneProvider,
      Provider<ReservationDetailsInteractor> updateReservationInteractorProvider) {
    this.module = module;
    this.serviceLaneProvider = serviceLaneProvider;
    this.updateReservationInteractorProvider = updateReservationInteractorProvider;
  }

  @Override
  public ReservationDetailsContract.Presenter get() {
    return provideInstance(
        module, serviceLaneProvider, updateReservationInteractorProvider);
  }

  public static ReservationDetailsContract.Presenter provideInstance(
      UpdateReservationModule module,
      Provider<ServiceLaneDto> serviceLaneProvider,
      Provider<ReservationDetailsInteractor> updateReservationInteractorProvider) {
    // Both providers are called here, left to right, on every invocation; if either get() throws,
    // the module method is never reached.
    return proxyProvideReservationDetailsPresenter(
        module, serviceLaneProvider.get(), updateReservationInteractorProvider.get());
  }

  public static UpdateReservationModule_ProvideReservationDetailsPresenterFactory create(
      UpdateReservationModule module,
      Provider<ServiceLaneDto> serviceLaneProvider,
      Provider<ReservationDetailsInteractor> updateReservationInteractorProvider) {
    // create stores the providers unresolved, so building the factory triggers no dependency
    // lookups.
    return new UpdateReservationModule_ProvideReservationDetailsPresenterFactory(
        module, serviceLaneProvider, updateReservationInteractorProvider);
  }

  public static ReservationDetailsContract.Presenter proxyProvideReservationDetailsPresenter(
      UpdateReservationModule instance,
      ServiceLaneDto serviceLane,
      ReservationDetailsInteractor updateReservationInteractor) {
    // A null presenter from the module becomes a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        instance.provideReservationDetailsPresenter(serviceLane, updateReservationInteractor),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
