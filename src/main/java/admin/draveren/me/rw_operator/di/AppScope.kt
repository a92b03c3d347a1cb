/*
 * Scope that marks bindings kept as one instance per AppComponent.
 */
package admin.draveren.me.rw_operator.di

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class AppScope
