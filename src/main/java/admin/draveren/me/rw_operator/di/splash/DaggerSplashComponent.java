/*
 * Builds the splash-screen dependency graph from a parent AppComponent and uses it to fill a
 * SplashActivity's fields. The builder checks its inputs before construction, and the constructor
 * then wires the providers once. A session-repository provider that reads from AppComponent feeds
 * the module's interactor factory, which is wrapped so that the component makes only one
 * interactor. A separate provider reads the cashbox flag. Each inject call hands the activity the
 * shared interactor and a lazily read flag.
 */
package admin.draveren.me.rw_operator.di.splash;

import admin.draveren.me.rw_operator.business.interactors.splash.SplashInteractor;
import admin.draveren.me.rw_operator.data.repository.session.SessionRepository;
import admin.draveren.me.rw_operator.di.AppComponent;
import admin.draveren.me.rw_operator.view.SplashActivity;
import admin.draveren.me.rw_operator.view.SplashActivity_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerSplashComponent implements SplashComponent {
  private IsCashboxDeviceProvider isCashboxDeviceProvider;

  private Provider<SplashInteractor> provideSplashInteractorProvider;

  private SessionRepositoryProvider sessionRepositoryProvider;

  private DaggerSplashComponent(Builder builder) {
    initialize(builder);
  }

  public static SplashComponent.Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // This provider must exist before the interactor factory is built, because the factory keeps a
    // reference to it.
    this.sessionRepositoryProvider = new SessionRepositoryProvider(builder.appComponent);
    // DoubleCheck.provider memoizes the factory, so every inject on one component gets the same
    // SplashInteractor, and the session repository is fetched only on the first get.
    this.provideSplashInteractorProvider =
        DoubleCheck.provider(
            SplashModule_ProvideSplashInteractorFactory.create(
                builder.splashModule, sessionRepositoryProvider));
    this.isCashboxDeviceProvider = new IsCashboxDeviceProvider(builder.appComponent);
  }

  @Override
  public void inject(SplashActivity activity) {
    injectSplashActivity(activity);
  }

  /**
   * Returns the same instance it was given, after both fields are set.
   */
  private SplashActivity injectSplashActivity(SplashActivity instance) {
    SplashActivity_MembersInjector.injectSplashInteractor(
        instance, provideSplashInteractorProvider.get());
    // DoubleCheck.lazy defers AppComponent.isCashboxDevice until the activity first reads the
    // value. Each inject makes a new Lazy, and each Lazy asks AppComponent at most once.
    SplashActivity_MembersInjector.injectIsCashboxDevice(
        instance, DoubleCheck.lazy(isCashboxDeviceProvider));
    return instance;
  }

  private static final class Builder implements SplashComponent.Builder {
    private AppComponent appComponent;

    private SplashModule splashModule;

    @Override
    public SplashComponent build() {
      // A missing module is filled with a default instance. A missing AppComponent fails fast,
      // since nothing can stand in for it.
      if (splashModule == null) {
        this.splashModule = new SplashModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSplashComponent(this);
    }

    @Override
    public Builder appComponent(AppComponent appComponent) {
      // Passing null throws NullPointerException here, before build is reached.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @Override
    public Builder module(SplashModule splashModule) {
      this.splashModule = Preconditions.checkNotNull(splashModule);
      return this;
    }
  }

  private static class IsCashboxDeviceProvider implements Provider<Boolean> {
    private final AppComponent appComponent;

    IsCashboxDeviceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Boolean get() {
      return appComponent.isCashboxDevice();
    }
  }

  private static class SessionRepositoryProvider implements Provider<SessionRepository> {
    private final AppComponent appComponent;

    SessionRepositoryProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public SessionRepository get() {
      // A null from AppComponent.sessionRepository throws NullPointerException here with this
      // message, so null never reaches the interactor factory.
      return Preconditions.checkNotNull(
          appComponent.sessionRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
