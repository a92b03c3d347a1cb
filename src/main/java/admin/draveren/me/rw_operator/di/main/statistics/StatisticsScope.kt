/*
 * Dagger scope for objects kept once per statistics subcomponent instance.
 */
package admin.draveren.me.rw_operator.di.main.statistics

import javax.inject.Scope

import kotlin.annotation.AnnotationRetention

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class StatisticsScope
