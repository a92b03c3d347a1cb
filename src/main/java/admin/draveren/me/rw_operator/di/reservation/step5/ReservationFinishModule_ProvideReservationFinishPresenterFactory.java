/*
 * Builds the reservation-finish presenter from eight inputs passed to
 * ReservationFinishModule.provideReservationFinishPresenter. Those inputs are a
 * ReservationInteractor, a ServicesInteractor, the current lane, the client, the start time, the
 * selected services, the services comment and the full list of lanes. Every input is held as a
 * Provider and resolved only inside provideInstance during get(). The resolved values go to the
 * static proxy, which calls the module and turns a null result into an exception. Nothing is
 * cached, so each get() resolves all eight providers and calls the module again.
 */
package admin.draveren.me.rw_operator.di.reservation.step5;

import admin.draveren.me.rw_operator.business.interactors.reservation.standart.ReservationInteractor;
import admin.draveren.me.rw_operator.business.interactors.services.ServicesInteractor;
import admin.draveren.me.rw_operator.data.dto.ClientDto;
import admin.draveren.me.rw_operator.data.dto.ServiceLaneDto;
import admin.draveren.me.rw_operator.data.dto.WashServiceDto;
import admin.draveren.me.rw_operator.view.reservationedit.step4.ReservationFinishContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.ArrayList;
import java.util.Date;

import javax.inject.Provider;

public final class ReservationFinishModule_ProvideReservationFinishPresenterFactory implements Factory<ReservationFinishContract.Presenter> {
  private final ReservationFinishModule module;

  private final Provider<ReservationInteractor> reservationInteractorProvider;

  private final Provider<ServicesInteractor> servicesInteractorProvider;

  /**
   * Supplies a single lane; the proxy receives it as currentLane, as distinct from the lane list
   * below.
   */
  private final Provider<ServiceLaneDto> serviceLaneDtoProvider;

  private final Provider<ClientDto> clientDtoProvider;

  /**
   * Supplies the start time, passed to the module as timeStart.
   */
  private final Provider<Date> timeStartProvider;

  private final Provider<ArrayList<WashServiceDto>> serviceDtosProvider;

  /**
   * Supplies the free-text comment for the services, passed on as servicesComment.
   */
  private final Provider<String> servicesCommentProvider;

  /**
   * Supplies the list of lanes, which the module receives as lanes.
   */
  private final Provider<ArrayList<ServiceLaneDto>> serviceLaneDtosProvider;

  /**
   * The constructor only stores the providers; none is resolved here, so building the factory has
   * no side effects on the dependencies.
   */
  public ReservationFinishModule_ProvideReservationFinishPresenterFactory(
      ReservationFinishModule module,
      Provider<ReservationInteractor> reservationInteractorProvider,
      Provider<ServicesInteractor> servicesInteractorProvider,
      Provider<ServiceLaneDto> serviceLaneDtoProvider, Provider<ClientDto> clientDtoProvider,
      Provider<Date> timeStartProvider, Provider<ArrayList<WashServiceDto>> serviceDtosProvider,
      Provider<String> servicesCommentProvider,
      Provider<ArrayList<ServiceLaneDto>> serviceLaneDtosProvider) {

    this.module = module;
    this.reservationInteractorProvider = reservationInteractorProvider;
    this.servicesInteractorProvider = servicesInteractorProvider;
    this.serviceLaneDtoProvider = serviceLaneDtoProvider;
    this.clientDtoProvider = clientDtoProvider;
    this.timeStartProvider = timeStartProvider;
    this.serviceDtosProvider = serviceDtosProvider;
    this.servicesCommentProvider = servicesCommentProvider;
    this.serviceLaneDtosProvider = serviceLaneDtosProvider;
  }

  @Override
  public ReservationFinishContract.Presenter get() {
    return provideInstance(module, reservationInteractorProvider, servicesInteractorProvider, serviceLaneDtoProvider, clientDtoProvider, timeStartProvider, serviceDtosProvider, servicesCommentProvider, serviceLaneDtosProvider);
  }

  public static ReservationFinishContract.Presenter provideInstance(ReservationFinishModule module,
      Provider<ReservationInteractor> reservationInteractorProvider,
      Provider<ServicesInteractor> servicesInteractorProvider,
      Provider<ServiceLaneDto> serviceLaneDtoProvider, Provider<ClientDto> clientDtoProvider,
      Provider<Date> timeStartProvider, Provider<ArrayList<WashServiceDto>> serviceDtosProvider,
      Provider<String> servicesCommentProvider,
      Provider<ArrayList<ServiceLaneDto>> serviceLaneDtosProvider) {
    // All eight providers are resolved left to right in this order on every call. Their positions
    // must match the module method's parameters, because the proxy forwards them strictly by
    // position.
    return proxyProvideReservationFinishPresenter(module, reservationInteractorProvider.get(), servicesInteractorProvider.get(), serviceLaneDtoProvider.get(), clientDtoProvider.get(), timeStartProvider.get(), serviceDtosProvider.get(), servicesCommentProvider.get(), serviceLaneDtosProvider.get());
  }

  /**
   * Static entry point that builds the factory from the module and the eight providers, in the
   * same order as the constructor.
   */
  public static ReservationFinishModule_ProvideReservationFinishPresenterFactory create(
      ReservationFinishModule module,
      Provider<ReservationInteractor> reservationInteractorProvider,
      Provider<ServicesInteractor> servicesInteractorProvider,
      Provider<ServiceLaneDto> serviceLaneDtoProvider, Provider<ClientDto> clientDtoProvider,
      Provider<Date> timeStartProvider, Provider<ArrayList<WashServiceDto>> serviceDtosProvider,
      Provider<String> servicesCommentProvider,
      Provider<ArrayList<ServiceLaneDto>> serviceLaneDtosProvider) {
    return new ReservationFinishModule_ProvideReservationFinishPresenterFactory(module, reservationInteractorProvider, servicesInteractorProvider, serviceLaneDtoProvider, clientDtoProvider, timeStartProvider, serviceDtosProvider, servicesCommentProvider, serviceLaneDtosProvider);
  }

  /**
   * Parameter names here show the roles: serviceLaneDtoProvider feeds currentLane,
   * serviceDtosProvider feeds services, and serviceLaneDtosProvider feeds lanes.
   */
  public static ReservationFinishContract.Presenter proxyProvideReservationFinishPresenter(
      ReservationFinishModule instance, ReservationInteractor reservationInteractor,
      ServicesInteractor servicesInteractor, ServiceLaneDto currentLane, ClientDto client,
      Date timeStart, ArrayList<WashServiceDto> services, String servicesComment,
      ArrayList<ServiceLaneDto> lanes) {
    // If the module returns null, checkNotNull throws a NullPointerException with this message
    // instead of returning a null presenter.
    return Preconditions.checkNotNull(instance.provideReservationFinishPresenter(reservationInteractor, servicesInteractor, currentLane, client, timeStart, services, servicesComment, lanes), "Cannot return null from a non-@Nullable @Provides method");
  }
}
