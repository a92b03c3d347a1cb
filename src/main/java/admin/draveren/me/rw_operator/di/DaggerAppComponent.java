/*
 * Builds the app-wide dependency graph from an AppModule and serves each shared object through a
 * memoizing provider. Builder.build requires an AppModule, and the constructor then runs
 * initialize, which wraps every AppModule factory in DoubleCheck so each accessor returns one
 * instance for the component's lifetime. The session repository, settings manager and both
 * connectors are built from the context provider, so that provider must be assigned first.
 * plusLoginModule creates a login subcomponent that reuses the parent's context and session
 * providers to build a login interactor, which it injects into the login and password recovery
 * screens.
 */
package admin.draveren.me.rw_operator.di;

import admin.draveren.me.rw_operator.business.interactors.login.LoginInteractor;
import admin.draveren.me.rw_operator.business.managers.SettingsManager;
import admin.draveren.me.rw_operator.data.repository.session.SessionRepository;
import admin.draveren.me.rw_operator.di.login.LoginModule;
import admin.draveren.me.rw_operator.di.login.LoginModule_ProvideLoginInteractorFactory;
import admin.draveren.me.rw_operator.di.login.LoginSubcomponent;
import admin.draveren.me.rw_operator.view.login.LoginActivity;
import admin.draveren.me.rw_operator.view.login.LoginActivity_MembersInjector;
import admin.draveren.me.rw_operator.view.login.PasswordRecoveryActivity;
import admin.draveren.me.rw_operator.view.login.PasswordRecoveryActivity_MembersInjector;

import android.content.Context;

import com.draveren.acquiring.api.connector.AcquiringConnector;
import com.draveren.cashbox.api.connector.CashboxConnector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class DaggerAppComponent implements AppComponent {
  /**
   * Shared input of the four context-dependent factories and of the login subcomponent, so each of
   * them receives the same cached Context.
   */
  private Provider<Context> provideContextProvider;

  private Provider<String> provideAppVersionProvider;

  private Provider<Boolean> provideIsCashboxDeviceProvider;

  private Provider<Boolean> provideIsCashboxAcquiringDeviceProvider;

  private Provider<SessionRepository> provideSessionRepositoryProvider;

  private Provider<SettingsManager> provideSettingsManagerProvider;

  private Provider<CashboxConnector> provideCashboxConnectorProvider;

  private Provider<AcquiringConnector> provideAcquiringConnectorProvider;

  /**
   * Private, so instances come only from Builder.build, which has already confirmed an AppModule
   * is present.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // Must be assigned before the factories below, because create captures the field's current
    // value; moved later, they would be handed null.
    this.provideContextProvider = DoubleCheck.provider(AppModule_ProvideContextFactory.create(builder.appModule));

    this.provideAppVersionProvider = DoubleCheck.provider(AppModule_ProvideAppVersionFactory.create(builder.appModule));

    this.provideIsCashboxDeviceProvider = DoubleCheck.provider(AppModule_ProvideIsCashboxDeviceFactory.create(builder.appModule));

    this.provideIsCashboxAcquiringDeviceProvider =
        DoubleCheck.provider(AppModule_ProvideIsCashboxAcquiringDeviceFactory.create(builder.appModule));

    this.provideSessionRepositoryProvider =
        DoubleCheck.provider(
            AppModule_ProvideSessionRepositoryFactory.create(
                builder.appModule, provideContextProvider));
    this.provideSettingsManagerProvider =
        DoubleCheck.provider(
            AppModule_ProvideSettingsManagerFactory.create(
                builder.appModule, provideContextProvider));
    this.provideCashboxConnectorProvider =
        DoubleCheck.provider(
            AppModule_ProvideCashboxConnectorFactory.create(
                builder.appModule, provideContextProvider));
    this.provideAcquiringConnectorProvider =
        DoubleCheck.provider(
            AppModule_ProvideAcquiringConnectorFactory.create(
                builder.appModule, provideContextProvider));
  }

  @Override
  public Context context() {
    return provideContextProvider.get();
  }

  @Override
  public String appVersion() {
    return provideAppVersionProvider.get();
  }

  @Override
  public boolean isCashboxDevice() {
    // The cached Boolean is unboxed on return, so a null from the provider would throw
    // NullPointerException here.
    return provideIsCashboxDeviceProvider.get();
  }

  @Override
  public boolean isCashboxAcquiringDevice() {
    return provideIsCashboxAcquiringDeviceProvider.get();
  }

  @Override
  public SessionRepository sessionRepository() {
    return provideSessionRepositoryProvider.get();
  }

  @Override
  public SettingsManager settingsManager() {
    return provideSettingsManagerProvider.get();
  }

  @Override
  public CashboxConnector cashboxConnector() {
    return provideCashboxConnectorProvider.get();
  }

  @Override
  public AcquiringConnector acquiringConnector() {
    return provideAcquiringConnectorProvider.get();
  }

  @Override
  public LoginSubcomponent plusLoginModule(LoginModule loginModule) {
    // Each call builds a fresh subcomponent with its own interactor cache, so two calls do not
    // share a LoginInteractor, though both share the parent's singletons.
    return new LoginSubcomponentImpl(loginModule);
  }

  public static final class Builder {
    private AppModule appModule;

    private Builder() {}

    /**
     * A builder whose appModule was never set fails here with IllegalStateException naming
     * AppModule. Each successful build makes a separate component with its own caches.
     */
    public AppComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      // A null argument fails at once with NullPointerException, so build's check only catches a
      // module that was never supplied.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }
  }

  /**
   * Non-static inner class, so it reads the parent's providers through DaggerAppComponent.this.
   */
  private final class LoginSubcomponentImpl implements LoginSubcomponent {
    private Provider<LoginInteractor> provideLoginInteractorProvider;

    private LoginModule loginModule;

    private LoginSubcomponentImpl(LoginModule loginModuleParam) {
      initialize(loginModuleParam);
    }

    private void initialize(final LoginModule loginModuleParam) {
      // A null LoginModule fails here with NullPointerException rather than later, on first
      // injection.
      this.loginModule = Preconditions.checkNotNull(loginModuleParam);
      // Memoized per subcomponent, so a LoginActivity and a PasswordRecoveryActivity injected
      // through the same instance receive the same LoginInteractor.
      this.provideLoginInteractorProvider =
          DoubleCheck.provider(
              LoginModule_ProvideLoginInteractorFactory.create(
                  loginModuleParam,
                  DaggerAppComponent.this.provideContextProvider,
                  DaggerAppComponent.this.provideSessionRepositoryProvider));
    }

    @Override
    public void inject(LoginActivity activity) {
      injectLoginActivity(activity);
    }

    @Override
    public void inject(PasswordRecoveryActivity activity) {
      injectPasswordRecoveryActivity(activity);
    }

    private LoginActivity injectLoginActivity(LoginActivity instance) {
      LoginActivity_MembersInjector.injectLoginInteractor(
          instance, this.provideLoginInteractorProvider.get());
      return instance;
    }

    private PasswordRecoveryActivity injectPasswordRecoveryActivity(PasswordRecoveryActivity instance) {
      // The recovery screen's field is filled from the same provider as the login screen, so both
      // get one LoginInteractor object.
      PasswordRecoveryActivity_MembersInjector.injectRecoverPasswordInteractor(
          instance, this.provideLoginInteractorProvider.get());
      return instance;
    }
  }
}
