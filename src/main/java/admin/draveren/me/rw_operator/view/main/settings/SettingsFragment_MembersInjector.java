/*
 * Fills the two injectable fields of a SettingsFragment. The settings interactor is fetched from
 * its provider at injection time. The cashbox-device flag is stored as a Lazy, so its provider is
 * consulted only when the fragment first asks for the value.
 */
package admin.draveren.me.rw_operator.view.main.settings;

import admin.draveren.me.rw_operator.business.interactors.settings.SettingsInteractor;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  private final Provider<SettingsInteractor> settingsInteractorProvider;

  private final Provider<Boolean> isCashboxDeviceProvider;

  public SettingsFragment_MembersInjector(Provider<SettingsInteractor> settingsInteractorProvider,
      Provider<Boolean> isCashboxDeviceProvider) {
    this.settingsInteractorProvider = settingsInteractorProvider;
    this.isCashboxDeviceProvider = isCashboxDeviceProvider;
  }

  public static MembersInjector<SettingsFragment> create(
      Provider<SettingsInteractor> settingsInteractorProvider,
      Provider<Boolean> isCashboxDeviceProvider) {
    return new SettingsFragment_MembersInjector(settingsInteractorProvider, isCashboxDeviceProvider);
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    injectSettingsInteractor(instance, settingsInteractorProvider.get());
    // DoubleCheck.lazy wraps the provider so that the first Lazy.get() computes the Boolean and
    // later calls return that same cached value. Each injectMembers call builds a fresh Lazy, so
    // re-injecting a fragment discards any value cached earlier.
    injectIsCashboxDevice(instance, DoubleCheck.lazy(isCashboxDeviceProvider));
  }

  public static void injectSettingsInteractor(SettingsFragment instance,
      SettingsInteractor settingsInteractor) {
    instance.settingsInteractor = settingsInteractor;
  }

  public static void injectIsCashboxDevice(SettingsFragment instance,
      Lazy<Boolean> isCashboxDevice) {
    instance.isCashboxDevice = isCashboxDevice;
  }
}
