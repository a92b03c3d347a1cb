/*
 * Builds a TaxiConfirmPaymentContract.Presenter by resolving a ReservationTaxiInteractor, a
 * NetworkRepository and a SessionRepository from providers and passing them to
 * TaxiPaymentConfirmModule.provideTaxiConfirmPaymentPresenter. get delegates to provideInstance,
 * which reads the three providers in that order, and then to the proxy method, which rejects a
 * null presenter. Nothing is cached, so each get calls the providers and the module again.
 */
package admin.draveren.me.rw_operator.di.taxiConfirmPayment;

import admin.draveren.me.rw_operator.business.interactors.reservation.taxi.ReservationTaxiInteractor;
import admin.draveren.me.rw_operator.data.repository.network.NetworkRepository;
import admin.draveren.me.rw_operator.data.repository.session.SessionRepository;
import admin.draveren.me.rw_operator.view.payment.TaxiConfirmPaymentContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TaxiPaymentConfirmModule_ProvideTaxiConfirmPaymentPresenterFactory
    implements Factory<TaxiConfirmPaymentContract.Presenter> {
  private final TaxiPaymentConfirmModule module;

  private final Provider<ReservationTaxiInteractor> reservationTaxiInteractorProvider;

  private final Provider<NetworkRepository> networkRepositoryProvider;

  private final Provider<SessionRepository> sessionRepositoryProvider;

  public TaxiPaymentConfirmModule_ProvideTaxiConfirmPaymentPresenterFactory(
      TaxiPaymentConfirmModule module,
      Provider<ReservationTaxiInteractor> reservationTaxiInteractorProvider,
      Provider<NetworkRepository> networkRepositoryProvider,
      Provider<SessionRepository> sessionRepositoryProvider) {
    this.module = module;
    this.reservationTaxiInteractorProvider = reservationTaxiInteractorProvider;
    this.networkRepositoryProvider = networkRepositoryProvider;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  /**
   * Two calls can return different presenters unless the module itself returns a shared one, or
   * the caller wraps this factory in a caching provider.
   */
  @Override
  public TaxiConfirmPaymentContract.Presenter get() {
    return provideInstance(
        module,
        reservationTaxiInteractorProvider,
        networkRepositoryProvider,
        sessionRepositoryProvider);
  }

  public static TaxiConfirmPaymentContract.Presenter provideInstance(
      TaxiPaymentConfirmModule module,
      Provider<ReservationTaxiInteractor> reservationTaxiInteractorProvider,
      Provider<NetworkRepository> networkRepositoryProvider,
      Provider<SessionRepository> sessionRepositoryProvider) {
    // The interactor is resolved first, then the network repository, then the session repository.
    // An exception from an earlier provider means the later ones are never called.
    return proxyProvideTaxiConfirmPaymentPresenter(
        module,
        reservationTaxiInteractorProvider.get(),
        networkRepositoryProvider.get(),
        sessionRepositoryProvider.get());
  }

  /**
   * Same effect as the constructor; this is the static form.
   */
  public static TaxiPaymentConfirmModule_ProvideTaxiConfirmPaymentPresenterFactory create(
      TaxiPaymentConfirmModule module,
      Provider<ReservationTaxiInteractor> reservationTaxiInteractorProvider,
      Provider<NetworkRepository> networkRepositoryProvider,
      Provider<SessionRepository> sessionRepositoryProvider) {
    return new TaxiPaymentConfirmModule_ProvideTaxiConfirmPaymentPresenterFactory(
        module,
        reservationTaxiInteractorProvider,
        networkRepositoryProvider,
        sessionRepositoryProvider);
  }

  /**
   * Accepts dependencies that are already resolved, so it can build a presenter without going
   * through any provider.
   */
  public static TaxiConfirmPaymentContract.Presenter proxyProvideTaxiConfirmPaymentPresenter(
      TaxiPaymentConfirmModule instance,
      ReservationTaxiInteractor interactor,
      NetworkRepository networkRepository,
      SessionRepository sessionRepository) {
    // If the module returns null, NullPointerException is thrown with this message, so get never
    // yields a null presenter.
    return Preconditions.checkNotNull(
        instance.provideTaxiConfirmPaymentPresenter(
            interactor, networkRepository, sessionRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
