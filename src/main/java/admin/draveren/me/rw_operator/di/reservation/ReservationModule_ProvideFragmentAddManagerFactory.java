/*
 * Hands out the FragmentAddManager returned by ReservationModule. get goes through provideInstance
 * to proxyProvideFragmentAddManager, which calls the module with no other inputs. The factory
 * keeps only the module reference, so every request goes back to the module.
 */
package admin.draveren.me.rw_operator.di.reservation;

import admin.draveren.me.rw_operator.view.reservationedit.FragmentAddManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ReservationModule_ProvideFragmentAddManagerFactory implements Factory<FragmentAddManager> {
  private final ReservationModule module;

  public ReservationModule_ProvideFragmentAddManagerFactory(ReservationModule module) {
    this.module = module;
  }

  @Override
  public FragmentAddManager get() {
    return provideInstance(module);
  }

  public static FragmentAddManager provideInstance(ReservationModule module) {
    return proxyProvideFragmentAddManager(module);
  }

  public static ReservationModule_ProvideFragmentAddManagerFactory create(
      ReservationModule module) {
    return new ReservationModule_ProvideFragmentAddManagerFactory(module);
  }

  public static FragmentAddManager proxyProvideFragmentAddManager(ReservationModule instance) {
    // Null is not allowed here, and a null result raises a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideFragmentAddManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
