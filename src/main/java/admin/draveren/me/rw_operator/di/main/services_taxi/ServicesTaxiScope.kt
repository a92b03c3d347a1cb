/*
 * Dagger scope for objects kept once per taxi services subcomponent.
 */
package admin.draveren.me.rw_operator.di.main.services_taxi

import javax.inject.Scope

import kotlin.annotation.AnnotationRetention

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class ServicesTaxiScope
