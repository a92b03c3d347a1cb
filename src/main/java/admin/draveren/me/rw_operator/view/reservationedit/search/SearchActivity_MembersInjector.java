/*
 * Supplies a SearchActivity with its search interactor: the Provider is captured at construction,
 * and each injectMembers call fetches one value and writes it straight into the field.
 */
package admin.draveren.me.rw_operator.view.reservationedit.search;

import admin.draveren.me.rw_operator.business.interactors.search.SearchInteractor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchActivity_MembersInjector implements MembersInjector<SearchActivity> {
  private final Provider<SearchInteractor> searchInteractorProvider;

  public SearchActivity_MembersInjector(Provider<SearchInteractor> searchInteractorProvider) {
    this.searchInteractorProvider = searchInteractorProvider;
  }

  public static MembersInjector<SearchActivity> create(
      Provider<SearchInteractor> searchInteractorProvider) {
    return new SearchActivity_MembersInjector(searchInteractorProvider);
  }

  @Override
  public void injectMembers(SearchActivity instance) {
    injectSearchInteractor(instance, searchInteractorProvider.get());
  }

  /**
   * Static so the field can be set with any interactor without going through a provider; it
   * overwrites the previous value and checks nothing.
   */
  public static void injectSearchInteractor(SearchActivity instance,
      SearchInteractor searchInteractor) {
    instance.searchInteractor = searchInteractor;
  }
}
