/*
 * Injects the presenter into a RecognizeNumberActivity, asking the stored Provider for one each
 * time injectMembers runs.
 */
package admin.draveren.me.rw_operator.view.recognizenumber;

import admin.draveren.me.rw_operator.view.base.BaseMvpActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecognizeNumberActivity_MembersInjector implements MembersInjector<RecognizeNumberActivity> {
  private final Provider<RecognizeNumberContract.Presenter> presenterProvider;

  public RecognizeNumberActivity_MembersInjector(
      Provider<RecognizeNumberContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RecognizeNumberActivity> create(
      Provider<RecognizeNumberContract.Presenter> presenterProvider) {
    return new RecognizeNumberActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(RecognizeNumberActivity instance) {
    // The presenter field belongs to the base MVP activity, so the assignment goes through that
    // class's injector rather than writing a field here.
    BaseMvpActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}
