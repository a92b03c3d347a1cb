/*
 * Supplies a FreePrintCheckFragment with its FreePrintCheckContract presenter. The Provider passed
 * at construction is kept in a final field and queried on each injectMembers call. The presenter
 * it returns goes to the BaseMvpFragment injector, which writes it into the fragment.
 */
package admin.draveren.me.rw_operator.view.main.free_print_position;

import admin.draveren.me.rw_operator.view.base.BaseMvpFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FreePrintCheckFragment_MembersInjector
    implements MembersInjector<FreePrintCheckFragment> {
  private final Provider<FreePrintCheckContract.Presenter> presenterProvider;

  public FreePrintCheckFragment_MembersInjector(
      Provider<FreePrintCheckContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<FreePrintCheckFragment> create(
      Provider<FreePrintCheckContract.Presenter> presenterProvider) {
    return new FreePrintCheckFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(FreePrintCheckFragment instance) {
    // The provider is called only here, so building this injector creates no presenter until a
    // fragment is injected.
    BaseMvpFragment_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}
