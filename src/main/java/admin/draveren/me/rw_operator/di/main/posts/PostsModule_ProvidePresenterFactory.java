/*
 * Builds the posts presenter from a ServicesLocationInteractor and a cashbox-device flag through
 * PostsModule.providePresenter. get() passes the stored module and both providers to
 * provideInstance, which resolves the interactor first and then the flag. proxyProvidePresenter
 * then makes the module call and rejects a null result. No result is cached between calls.
 */
package admin.draveren.me.rw_operator.di.main.posts;

import admin.draveren.me.rw_operator.business.interactors.posts.ServicesLocationInteractor;
import admin.draveren.me.rw_operator.view.main.operative_panel.PostsContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PostsModule_ProvidePresenterFactory implements Factory<PostsContract.Presenter> {
  private final PostsModule module;

  private final Provider<ServicesLocationInteractor> servicesLocationInteractorProvider;

  /**
   * Holds a boxed Boolean that is unboxed to boolean when passed to proxyProvidePresenter. A null
   * from this provider therefore throws NullPointerException before the module is called.
   */
  private final Provider<Boolean> isCashboxDeviceProvider;

  public PostsModule_ProvidePresenterFactory(PostsModule module,
      Provider<ServicesLocationInteractor> servicesLocationInteractorProvider,
      Provider<Boolean> isCashboxDeviceProvider) {
    this.module = module;
    this.servicesLocationInteractorProvider = servicesLocationInteractorProvider;
    this.isCashboxDeviceProvider = isCashboxDeviceProvider;
  }

  @Override
  public PostsContract.Presenter get() {
    return provideInstance(module, servicesLocationInteractorProvider, isCashboxDeviceProvider);
  }

  public static PostsContract.Presenter provideInstance(PostsModule module,
      Provider<ServicesLocationInteractor> servicesLocationInteractorProvider,
      Provider<Boolean> isCashboxDeviceProvider) {
    return proxyProvidePresenter(module, servicesLocationInteractorProvider.get(), isCashboxDeviceProvider.get());
  }

  public static PostsModule_ProvidePresenterFactory create(PostsModule module,
      Provider<ServicesLocationInteractor> servicesLocationInteractorProvider,
      Provider<Boolean> isCashboxDeviceProvider) {
    return new PostsModule_ProvidePresenterFactory(module, servicesLocationInteractorProvider, isCashboxDeviceProvider);
  }

  /**
   * Takes the flag as a primitive, so direct callers must supply true or false. A null presenter
   * from the module raises NullPointerException with the message below.
   */
  public static PostsContract.Presenter proxyProvidePresenter(PostsModule instance,
      ServicesLocationInteractor servicesLocationInteractor, boolean isCashboxDevice) {
    return Preconditions.checkNotNull(instance.providePresenter(servicesLocationInteractor, isCashboxDevice), "Cannot return null from a non-@Nullable @Provides method");
  }
}
