/*
 * Standalone Dagger component for the splash activity that takes AppComponent as a dependency; the
 * builder needs both the AppComponent and a SplashModule before build.
 */
package admin.draveren.me.rw_operator.di.splash

import admin.draveren.me.rw_operator.di.AppComponent
import admin.draveren.me.rw_operator.view.SplashActivity
import dagger.Component

@SplashScope
@Component(
    modules = [SplashModule::class],
    dependencies = [AppComponent::class]
)
interface SplashComponent {
    fun inject(splashActivity: SplashActivity)

    @Component.Builder
    interface Builder {
        fun appComponent(appComponent: AppComponent): Builder
        fun module(splashModule: SplashModule): Builder
        fun build(): SplashComponent
    }
}
