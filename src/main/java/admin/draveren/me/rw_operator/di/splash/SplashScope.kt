/*
 * Dagger scope that keeps one instance per splash component.
 */
package admin.draveren.me.rw_operator.di.splash

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class SplashScope
