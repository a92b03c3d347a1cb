/*
 * Provides the recognized photos, an ArrayList of PhotoDto, by calling
 * ReservationModule.provideRecognizedPhotos each time get is invoked. The factory holds only the
 * module, so the module decides the list's lifetime and contents.
 */
package admin.draveren.me.rw_operator.di.reservation;

import admin.draveren.me.rw_operator.data.dto.PhotoDto;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.ArrayList;

public final class ReservationModule_ProvideRecognizedPhotosFactory implements Factory<ArrayList<PhotoDto>> {
  private final ReservationModule module;

  public ReservationModule_ProvideRecognizedPhotosFactory(ReservationModule module) {
    this.module = module;
  }

  @Override
  public ArrayList<PhotoDto> get() {
    return provideInstance(module);
  }

  public static ArrayList<PhotoDto> provideInstance(ReservationModule module) {
    return proxyProvideRecognizedPhotos(module);
  }

  public static ReservationModule_ProvideRecognizedPhotosFactory create(
      ReservationModule module) {
    return new ReservationModule_ProvideRecognizedPhotosFactory(module);
  }

  public static ArrayList<PhotoDto> proxyProvideRecognizedPhotos(ReservationModule instance) {
    // An empty list is accepted, while a null list stops injection with a NullPointerException.
    return Preconditions.checkNotNull(instance.provideRecognizedPhotos(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
