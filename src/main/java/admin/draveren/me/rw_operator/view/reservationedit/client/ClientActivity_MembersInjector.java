/*
 * Gives a ClientActivity its client interactor: the Provider is kept from construction, and each
 * injectMembers call pulls one value and assigns it through the static setter.
 */
package admin.draveren.me.rw_operator.view.reservationedit.client;

import admin.draveren.me.rw_operator.business.interactors.client.ClientInteractor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ClientActivity_MembersInjector implements MembersInjector<ClientActivity> {
  private final Provider<ClientInteractor> clientInteractorProvider;

  public ClientActivity_MembersInjector(Provider<ClientInteractor> clientInteractorProvider) {
    this.clientInteractorProvider = clientInteractorProvider;
  }

  public static MembersInjector<ClientActivity> create(
      Provider<ClientInteractor> clientInteractorProvider) {
    return new ClientActivity_MembersInjector(clientInteractorProvider);
  }

  @Override
  public void injectMembers(ClientActivity instance) {
    // Each call asks the provider again, so whether two injections share one interactor depends on
    // how that provider was bound.
    injectClientInteractor(instance, clientInteractorProvider.get());
  }

  public static void injectClientInteractor(ClientActivity instance,
      ClientInteractor clientInteractor) {
    instance.clientInteractor = clientInteractor;
  }
}
