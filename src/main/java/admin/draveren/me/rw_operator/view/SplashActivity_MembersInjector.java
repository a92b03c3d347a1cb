/*
 * Fills the two injected fields of SplashActivity. The splash interactor is resolved immediately,
 * while the cashbox-device flag is wrapped in a Lazy so its Provider is consulted only when the
 * activity first reads it. injectMembers must run before the activity reads either field.
 */
package admin.draveren.me.rw_operator.view;

import admin.draveren.me.rw_operator.business.interactors.splash.SplashInteractor;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<SplashInteractor> splashInteractorProvider;

  private final Provider<Boolean> isCashboxDeviceProvider;

  public SplashActivity_MembersInjector(
      Provider<SplashInteractor> splashInteractorProvider,
      Provider<Boolean> isCashboxDeviceProvider) {
    this.splashInteractorProvider = splashInteractorProvider;
    this.isCashboxDeviceProvider = isCashboxDeviceProvider;
  }

  public static MembersInjector<SplashActivity> create(
      Provider<SplashInteractor> splashInteractorProvider,
      Provider<Boolean> isCashboxDeviceProvider) {
    return new SplashActivity_MembersInjector(splashInteractorProvider, isCashboxDeviceProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    injectSplashInteractor(instance, splashInteractorProvider.get());
    // DoubleCheck.lazy memoizes: the first Lazy.get() calls isCashboxDeviceProvider, and later
    // calls return that same Boolean without asking the provider again.
    injectIsCashboxDevice(instance, DoubleCheck.lazy(isCashboxDeviceProvider));
  }

  public static void injectSplashInteractor(
      SplashActivity instance, SplashInteractor splashInteractor) {
    instance.splashInteractor = splashInteractor;
  }

  public static void injectIsCashboxDevice(
      SplashActivity instance, Lazy<Boolean> isCashboxDevice) {
    instance.isCashboxDevice = isCashboxDevice;
  }
}
