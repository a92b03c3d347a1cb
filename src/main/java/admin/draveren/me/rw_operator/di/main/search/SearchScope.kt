/*
 * Dagger scope for objects kept once per search subcomponent instance.
 */
package admin.draveren.me.rw_operator.di.main.search

import javax.inject.Scope

import kotlin.annotation.AnnotationRetention

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class SearchScope
