/*
 * Supplies a MainInteractor by having MainModule build it from a NetworkRepository, a
 * SessionRepository and a CarsDao. The module and three providers are stored once, through the
 * constructor or create. Each get call then goes through provideInstance, which resolves the
 * providers, and proxyProvideMainInteractor, which calls the module and rejects a null result. The
 * static provideInstance and proxy methods take everything as arguments, so they can be called
 * without an instance of this class.
 */
package admin.draveren.me.rw_operator.di.main;

import admin.draveren.me.rw_operator.business.interactors.main.MainInteractor;
import admin.draveren.me.rw_operator.data.repository.db.dao.CarsDao;
import admin.draveren.me.rw_operator.data.repository.network.NetworkRepository;
import admin.draveren.me.rw_operator.data.repository.session.SessionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainModule_ProvideMainInteractorFactory implements Factory<MainInteractor> {
  private final MainModule module;

  /**
   * Despite its name, this provider yields the NetworkRepository, which is passed on as the
   * networkRepository argument.
   */
  private final Provider<NetworkRepository> userRepositoryProvider;

  private final Provider<SessionRepository> sessionRepositoryProvider;

  private final Provider<CarsDao> carsDaoProvider;

  public MainModule_ProvideMainInteractorFactory(
      MainModule module,
      Provider<NetworkRepository> userRepositoryProvider,
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<CarsDao> carsDaoProvider) {
    this.module = module;
    this.userRepositoryProvider = userRepositoryProvider;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
    this.carsDaoProvider = carsDaoProvider;
  }

  /**
   * No value is kept between calls, so each get resolves the three providers anew and calls the
   * module again.
   */
  @Override
  public MainInteractor get() {
    return provideInstance(
        module, userRepositoryProvider, sessionRepositoryProvider, carsDaoProvider);
  }

  public static MainInteractor provideInstance(
      MainModule module,
      Provider<NetworkRepository> userRepositoryProvider,
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<CarsDao> carsDaoProvider) {
    // Providers are resolved in argument order: network repository, then session repository, then
    // the DAO.
    return proxyProvideMainInteractor(
        module,
        userRepositoryProvider.get(),
        sessionRepositoryProvider.get(),
        carsDaoProvider.get());
  }

  public static MainModule_ProvideMainInteractorFactory create(
      MainModule module,
      Provider<NetworkRepository> userRepositoryProvider,
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<CarsDao> carsDaoProvider) {
    return new MainModule_ProvideMainInteractorFactory(
        module, userRepositoryProvider, sessionRepositoryProvider, carsDaoProvider);
  }

  public static MainInteractor proxyProvideMainInteractor(
      MainModule module,
      NetworkRepository networkRepository,
      SessionRepository sessionRepository,
      CarsDao carsDao) {
    // If the module returns null, checkNotNull throws a NullPointerException with the message
    // below.
    return Preconditions.checkNotNull(
        module.provideMainInteractor(networkRepository, sessionRepository, carsDao),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
