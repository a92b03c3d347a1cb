/*
 * Runtime-retained Dagger scope tying bindings to one posts subcomponent instance.
 */
package admin.draveren.me.rw_operator.di.main.posts

import javax.inject.Scope

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class PostsScope
