/*
 * Produces the recognize-number screen's Presenter from a RecognizeInteractor through
 * RecognizeModule.providePresenter. The interactor is held as a Provider and resolved on each get
 * before it is passed on. Nothing is cached in this class.
 */
package admin.draveren.me.rw_operator.di.recognizenumber;

import admin.draveren.me.rw_operator.business.interactors.recognize.RecognizeInteractor;
import admin.draveren.me.rw_operator.view.recognizenumber.RecognizeNumberContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RecognizeModule_ProvidePresenterFactory implements Factory<RecognizeNumberContract.Presenter> {
  private final RecognizeModule module;

  private final Provider<RecognizeInteractor> recognizeInteractorProvider;

  public RecognizeModule_ProvidePresenterFactory(RecognizeModule module,
      Provider<RecognizeInteractor> recognizeInteractorProvider) {
    this.module = module;
    this.recognizeInteractorProvider = recognizeInteractorProvider;
  }

  @Override
  public RecognizeNumberContract.Presenter get() {
    return provideInstance(module, recognizeInteractorProvider);
  }

  public static RecognizeNumberContract.Presenter provideInstance(RecognizeModule module,
      Provider<RecognizeInteractor> recognizeInteractorProvider) {
    // The provider is resolved here rather than in the constructor, so the interactor is fetched
    // only when a presenter is actually requested, once for each request.
    return proxyProvidePresenter(module, recognizeInteractorProvider.get());
  }

  public static RecognizeModule_ProvidePresenterFactory create(RecognizeModule module,
      Provider<RecognizeInteractor> recognizeInteractorProvider) {
    return new RecognizeModule_ProvidePresenterFactory(module, recognizeInteractorProvider);
  }

  public static RecognizeNumberContract.Presenter proxyProvidePresenter(RecognizeModule instance,
      RecognizeInteractor recognizeInteractor) {
    // A null presenter from the module fails at once with a NullPointerException.
    return Preconditions.checkNotNull(instance.providePresenter(recognizeInteractor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
