/*
 * Injects only the presenter into a ParticipationActivity. The stored provider is asked for one
 * presenter per injectMembers call. Assignment is delegated to the base activity's injector
 * because the field is inherited, so this class declares no setter of its own.
 */
package admin.draveren.me.rw_operator.view.reservationedit.step3.employees_details;

import admin.draveren.me.rw_operator.view.base.BaseMvpActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ParticipationActivity_MembersInjector implements MembersInjector<ParticipationActivity> {
  private final Provider<ParticipationContract.Presenter> presenterProvider;

  public ParticipationActivity_MembersInjector(
      Provider<ParticipationContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ParticipationActivity> create(
      Provider<ParticipationContract.Presenter> presenterProvider) {
    return new ParticipationActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ParticipationActivity instance) {
    // Presenter comes from the provider on each call and is written into the inherited base
    // activity field.
    BaseMvpActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}
