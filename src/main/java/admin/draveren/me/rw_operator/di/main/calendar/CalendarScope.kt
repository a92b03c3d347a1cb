/*
 * Scope annotation that limits CalendarModule's presenter to one CalendarSubcomponent instance.
 */
package admin.draveren.me.rw_operator.di.main.calendar

import javax.inject.Scope

import kotlin.annotation.AnnotationRetention

@Retention(AnnotationRetention.RUNTIME)
@Scope
annotation class CalendarScope
