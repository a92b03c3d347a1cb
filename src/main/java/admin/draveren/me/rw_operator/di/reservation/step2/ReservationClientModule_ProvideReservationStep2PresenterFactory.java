/*
 * Builds the step-two reservation presenter (ReservationClientContract.Presenter) from a
 * MainInteractor, a list of recognized PhotoDto and a list of checked WashServiceDto. The three
 * providers are kept in fields; get() forwards them to provideInstance, which resolves each one
 * and passes the values to proxyProvideReservationStep2Presenter, where the module builds the
 * presenter. create is the static way to obtain a factory, and the proxy method can be called
 * directly when the three values are already at hand.
 */
package admin.draveren.me.rw_operator.di.reservation.step2;

import admin.draveren.me.rw_operator.business.interactors.main.MainInteractor;
import admin.draveren.me.rw_operator.data.dto.PhotoDto;
import admin.draveren.me.rw_operator.data.dto.WashServiceDto;
import admin.draveren.me.rw_operator.view.reservationedit.step1.ReservationClientContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.ArrayList;

import javax.inject.Provider;

public final class ReservationClientModule_ProvideReservationStep2PresenterFactory implements Factory<ReservationClientContract.Presenter> {
  private final ReservationClientModule module;

  private final Provider<MainInteractor> mainInteractorProvider;

  private final Provider<ArrayList<PhotoDto>> recognizedPhotosProvider;

  private final Provider<ArrayList<WashServiceDto>> checkedServicesProvider;

  public ReservationClientModule_ProvideReservationStep2PresenterFactory(
      ReservationClientModule module, Provider<MainInteractor> mainInteractorProvider,
      Provider<ArrayList<PhotoDto>> recognizedPhotosProvider,
      Provider<ArrayList<WashServiceDto>> checkedServicesProvider) {
    this.module = module;
    this.mainInteractorProvider = mainInteractorProvider;
    this.recognizedPhotosProvider = recognizedPhotosProvider;
    this.checkedServicesProvider = checkedServicesProvider;
  }

  @Override
  public ReservationClientContract.Presenter get() {
    // No presenter is kept, so each get() resolves all three providers again and calls the module
    // method again.
    return provideInstance(module, mainInteractorProvider, recognizedPhotosProvider, checkedServicesProvider);
  }

  public static ReservationClientContract.Presenter provideInstance(
      ReservationClientModule module, Provider<MainInteractor> mainInteractorProvider,
      Provider<ArrayList<PhotoDto>> recognizedPhotosProvider,
      Provider<ArrayList<WashServiceDto>> checkedServicesProvider) {
    // Java evaluates arguments left to right, so the interactor is resolved first, then the
    // photos, then the services; a provider that throws stops the later ones from running.
    return proxyProvideReservationStep2Presenter(module, mainInteractorProvider.get(), recognizedPhotosProvider.get(), checkedServicesProvider.get());
  }

  public static ReservationClientModule_ProvideReservationStep2PresenterFactory create(
      ReservationClientModule module, Provider<MainInteractor> mainInteractorProvider,
      Provider<ArrayList<PhotoDto>> recognizedPhotosProvider,
      Provider<ArrayList<WashServiceDto>> checkedServicesProvider) {
    return new ReservationClientModule_ProvideReservationStep2PresenterFactory(module, mainInteractorProvider, recognizedPhotosProvider, checkedServicesProvider);
  }

  public static ReservationClientContract.Presenter proxyProvideReservationStep2Presenter(
      ReservationClientModule instance, MainInteractor mainInteractor,
      ArrayList<PhotoDto> recognizedPhotos, ArrayList<WashServiceDto> checkedServices) {
    // A null presenter from the module ends in a NullPointerException with this message instead of
    // reaching the caller.
    return Preconditions.checkNotNull(instance.provideReservationStep2Presenter(mainInteractor, recognizedPhotos, checkedServices), "Cannot return null from a non-@Nullable @Provides method");
  }
}
