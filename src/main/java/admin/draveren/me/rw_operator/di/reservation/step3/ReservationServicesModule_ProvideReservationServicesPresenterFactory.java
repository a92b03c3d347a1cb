/*
 * Assembles the step-three reservation services presenter from six inputs: a SessionRepository, a
 * ServicesInteractor, a ReservationFullDto, a list of WashServiceDto, a ClientDto and a list of
 * PriceListDto. The constructor stores one provider per input; get() passes them all to
 * provideInstance, which resolves each provider and calls
 * proxyProvideReservationServicesPresenter, where
 * ReservationServicesModule.provideReservationServicesPresenter receives the values. The same
 * module's provideServices, provideClient and providePriceLists produce three of these input
 * types.
 */
package admin.draveren.me.rw_operator.di.reservation.step3;

import admin.draveren.me.rw_operator.business.interactors.services.ServicesInteractor;
import admin.draveren.me.rw_operator.data.dto.ClientDto;
import admin.draveren.me.rw_operator.data.dto.PriceListDto;
import admin.draveren.me.rw_operator.data.dto.ReservationFullDto;
import admin.draveren.me.rw_operator.data.dto.WashServiceDto;
import admin.draveren.me.rw_operator.data.repository.session.SessionRepository;
import admin.draveren.me.rw_operator.view.reservationedit.step2.ReservationServicesContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.ArrayList;

import javax.inject.Provider;

public final class ReservationServicesModule_ProvideReservationServicesPresenterFactory implements Factory<ReservationServicesContract.Presenter> {
  private final ReservationServicesModule module;

  private final Provider<SessionRepository> sessionRepositoryProvider;

  private final Provider<ServicesInteractor> servicesInteractorProvider;

  private final Provider<ReservationFullDto> reservationFullDtoProvider;

  private final Provider<ArrayList<WashServiceDto>> serviceDtosProvider;

  private final Provider<ClientDto> clientDtoProvider;

  private final Provider<ArrayList<PriceListDto>> priceListDtosProvider;

  /**
   * The providers are stored unresolved, so no input is built until get() runs.
   */
  public ReservationServicesModule_ProvideReservationServicesPresenterFactory(
      ReservationServicesModule module, Provider<SessionRepository> sessionRepositoryProvider,
      Provider<ServicesInteractor> servicesInteractorProvider,
      Provider<ReservationFullDto> reservationFullDtoProvider,
      Provider<ArrayList<WashServiceDto>> serviceDtosProvider,
      Provider<ClientDto> clientDtoProvider,
      Provider<ArrayList<PriceListDto>> priceListDtosProvider) {
    this.module = module;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
    this.servicesInteractorProvider = servicesInteractorProvider;
    this.reservationFullDtoProvider = reservationFullDtoProvider;
    this.serviceDtosProvider = serviceDtosProvider;
    this.clientDtoProvider = clientDtoProvider;
    this.priceListDtosProvider = priceListDtosProvider;
  }

  @Override
  public ReservationServicesContract.Presenter get() {
    // Every get() resolves all six providers anew and asks the module for a presenter again; this
    // factory caches nothing.
    return provideInstance(module, sessionRepositoryProvider, servicesInteractorProvider, reservationFullDtoProvider, serviceDtosProvider, clientDtoProvider, priceListDtosProvider);
  }

  public static ReservationServicesContract.Presenter provideInstance(
      ReservationServicesModule module, Provider<SessionRepository> sessionRepositoryProvider,
      Provider<ServicesInteractor> servicesInteractorProvider,
      Provider<ReservationFullDto> reservationFullDtoProvider,
      Provider<ArrayList<WashServiceDto>> serviceDtosProvider,
      Provider<ClientDto> clientDtoProvider,
      Provider<ArrayList<PriceListDto>> priceListDtosProvider) {
    // Arguments are resolved left to right, session repository first and price lists last; if one
    // provider throws, the ones after it are not called and no presenter is built.
    return proxyProvideReservationServicesPresenter(module, sessionRepositoryProvider.get(), servicesInteractorProvider.get(), reservationFullDtoProvider.get(), serviceDtosProvider.get(), clientDtoProvider.get(), priceListDtosProvider.get());
  }

  public static ReservationServicesModule_ProvideReservationServicesPresenterFactory create(
      ReservationServicesModule module, Provider<SessionRepository> sessionRepositoryProvider,
      Provider<ServicesInteractor> servicesInteractorProvider,
      Provider<ReservationFullDto> reservationFullDtoProvider,
      Provider<ArrayList<WashServiceDto>> serviceDtosProvider,
      Provider<ClientDto> clientDtoProvider,
      Provider<ArrayList<PriceListDto>> priceListDtosProvider) {
    // create does no work beyond the constructor; it only stores the module and the six provider
    // references.
    return new ReservationServicesModule_ProvideReservationServicesPresenterFactory(module, sessionRepositoryProvider, servicesInteractorProvider, reservationFullDtoProvider, serviceDtosProvider, clientDtoProvider, priceListDtosProvider);
  }

  /**
   * Callers that already hold the six values can skip the providers and call this method directly.
   */
  public static ReservationServicesContract.Presenter proxyProvideReservationServicesPresenter(
      ReservationServicesModule instance, SessionRepository sessionRepository,
      ServicesInteractor servicesInteractor, ReservationFullDto reservationFullDto,
      ArrayList<WashServiceDto> serviceDtos, ClientDto clientDto,
      ArrayList<PriceListDto> priceListDtos) {
    // checkNotNull throws a NullPointerException with this message if the module returns a null
    // presenter.
    return Preconditions.checkNotNull(instance.provideReservationServicesPresenter(sessionRepository, servicesInteractor, reservationFullDto, serviceDtos, clientDto, priceListDtos), "Cannot return null from a non-@Nullable @Provides method");
  }
}
