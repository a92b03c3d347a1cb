/*
 * Scope annotation that ties MainModule's bindings to one MainSubcomponent instance.
 */
package admin.draveren.me.rw_operator.di.main

import javax.inject.Scope

import kotlin.annotation.AnnotationRetention

@Retention(AnnotationRetention.RUNTIME)
@Scope
annotation class MainScope
