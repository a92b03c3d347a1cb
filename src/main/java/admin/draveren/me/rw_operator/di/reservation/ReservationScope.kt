/*
 * A scope annotation: a binding marked with it is created once per ReservationSubcomponent.
 */
package admin.draveren.me.rw_operator.di.reservation

import javax.inject.Scope

import kotlin.annotation.AnnotationRetention

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class ReservationScope
