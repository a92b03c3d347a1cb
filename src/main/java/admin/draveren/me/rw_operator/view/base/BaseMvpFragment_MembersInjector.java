/*
 * Sets the presenter field of a BaseMvpFragment from a Provider, with the same generic bounds as
 * the activity injector, so the presenter must be a BasePresenter of the fragment's VIEW type.
 * injectMembers resolves the provider once per call and delegates to the static injectPresenter,
 * which performs the plain field write.
 */
package admin.draveren.me.rw_operator.view.base;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseMvpFragment_MembersInjector<
        VIEW extends BaseContract.BaseView, PRESENTER extends BaseContract.BasePresenter<VIEW>>
    implements MembersInjector<BaseMvpFragment<VIEW, PRESENTER>> {
  private final Provider<PRESENTER> presenterProvider;

  public BaseMvpFragment_MembersInjector(Provider<PRESENTER> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static <
          VIEW extends BaseContract.BaseView, PRESENTER extends BaseContract.BasePresenter<VIEW>>
      MembersInjector<BaseMvpFragment<VIEW, PRESENTER>> create(
          Provider<PRESENTER> presenterProvider) {
    return new BaseMvpFragment_MembersInjector<VIEW, PRESENTER>(presenterProvider);
  }

  @Override
  public void injectMembers(BaseMvpFragment<VIEW, PRESENTER> instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static <
          VIEW extends BaseContract.BaseView, PRESENTER extends BaseContract.BasePresenter<VIEW>>
      void injectPresenter(BaseMvpFragment<VIEW, PRESENTER> instance, PRESENTER presenter) {
    // The field is overwritten each time, so repeated injection leaves the fragment holding the
    // most recently provided presenter.
    instance.presenter = presenter;
  }
}
