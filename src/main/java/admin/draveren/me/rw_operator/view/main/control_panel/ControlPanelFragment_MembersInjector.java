/*
 * Injects a ControlPanelContract presenter into a ControlPanelFragment by taking one value from
 * the stored Provider on each injectMembers call and passing it to the BaseMvpFragment injector.
 */
package admin.draveren.me.rw_operator.view.main.control_panel;

import admin.draveren.me.rw_operator.view.base.BaseMvpFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ControlPanelFragment_MembersInjector
    implements MembersInjector<ControlPanelFragment> {
  private final Provider<ControlPanelContract.Presenter> presenterProvider;

  public ControlPanelFragment_MembersInjector(
      Provider<ControlPanelContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  /**
   * A static factory equivalent to the constructor. It keeps the provider without calling it, so
   * no presenter is built until injectMembers runs.
   */
  public static MembersInjector<ControlPanelFragment> create(
      Provider<ControlPanelContract.Presenter> presenterProvider) {
    return new ControlPanelFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ControlPanelFragment instance) {
    BaseMvpFragment_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}
