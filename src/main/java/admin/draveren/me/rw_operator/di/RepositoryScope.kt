/*
 * Declares a Dagger scope annotation named for repositories, kept at runtime.
 */
package admin.draveren.me.rw_operator.di

import javax.inject.Scope

import kotlin.annotation.AnnotationRetention

@kotlin.annotation.Retention(AnnotationRetention.RUNTIME)
@Scope
annotation class RepositoryScope
