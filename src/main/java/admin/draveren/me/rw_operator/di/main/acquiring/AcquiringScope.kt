/*
 * Scope annotation that limits AcquiringModule's presenter to one AcquiringSubcomponent instance.
 */
package admin.draveren.me.rw_operator.di.main.acquiring

import javax.inject.Scope

import kotlin.annotation.AnnotationRetention

@Retention(AnnotationRetention.RUNTIME)
@Scope
annotation class AcquiringScope
