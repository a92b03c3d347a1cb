/*
 * Injects the presenter into any BaseMvpActivity, with the VIEW and PRESENTER generics tying the
 * presenter type to the view it serves. injectMembers pulls one presenter from the provider per
 * call and writes it into the activity's presenter field. The static injectPresenter lets code
 * that already holds a presenter do the same assignment.
 */
package admin.draveren.me.rw_operator.view.base;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseMvpActivity_MembersInjector<
        VIEW extends BaseContract.BaseView, PRESENTER extends BaseContract.BasePresenter<VIEW>>
    implements MembersInjector<BaseMvpActivity<VIEW, PRESENTER>> {
  private final Provider<PRESENTER> presenterProvider;

  public BaseMvpActivity_MembersInjector(Provider<PRESENTER> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static <
          VIEW extends BaseContract.BaseView, PRESENTER extends BaseContract.BasePresenter<VIEW>>
      MembersInjector<BaseMvpActivity<VIEW, PRESENTER>> create(
          Provider<PRESENTER> presenterProvider) {
    return new BaseMvpActivity_MembersInjector<VIEW, PRESENTER>(presenterProvider);
  }

  @Override
  public void injectMembers(BaseMvpActivity<VIEW, PRESENTER> instance) {
    // A fresh provider lookup happens on each injectMembers call, so injecting the same activity
    // twice may replace its presenter.
    injectPresenter(instance, presenterProvider.get());
  }

  public static <
          VIEW extends BaseContract.BaseView, PRESENTER extends BaseContract.BasePresenter<VIEW>>
      void injectPresenter(BaseMvpActivity<VIEW, PRESENTER> instance, PRESENTER presenter) {
    instance.presenter = presenter;
  }
}
