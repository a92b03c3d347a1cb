/*
 * Runtime-retained Dagger scope tying bindings to one organization subcomponent instance.
 */
package admin.draveren.me.rw_operator.di.main.organization

import javax.inject.Scope

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class OrganizationScope
