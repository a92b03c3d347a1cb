/*
 * Custom Dagger scope for bindings kept once per print-check subcomponent instance.
 */
package admin.draveren.me.rw_operator.di.printcheck

import javax.inject.Scope

import kotlin.annotation.AnnotationRetention

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class PrintCheckScope
