/*
 * Gives a SyncActivity its sync interactor. The provider is kept from construction. Each
 * injectMembers call takes one interactor from it and writes it into the activity's field via the
 * static helper, which other code may also call directly with an existing instance.
 */
package admin.draveren.me.rw_operator.view.sync;

import admin.draveren.me.rw_operator.business.interactors.sync.SyncInteractor;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SyncActivity_MembersInjector implements MembersInjector<SyncActivity> {
  private final Provider<SyncInteractor> syncInteractorProvider;

  public SyncActivity_MembersInjector(Provider<SyncInteractor> syncInteractorProvider) {
    this.syncInteractorProvider = syncInteractorProvider;
  }

  public static MembersInjector<SyncActivity> create(
      Provider<SyncInteractor> syncInteractorProvider) {
    return new SyncActivity_MembersInjector(syncInteractorProvider);
  }

  @Override
  public void injectMembers(SyncActivity instance) {
    // A fresh provider lookup on each call; nothing is cached in this injector.
    injectSyncInteractor(instance, syncInteractorProvider.get());
  }

  public static void injectSyncInteractor(SyncActivity instance, SyncInteractor syncInteractor) {
    instance.syncInteractor = syncInteractor;
  }
}
