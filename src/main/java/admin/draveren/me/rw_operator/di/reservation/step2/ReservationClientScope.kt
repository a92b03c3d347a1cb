/*
 * A scope annotation: a binding marked with it is created once per ReservationClientSubcomponent.
 */
package admin.draveren.me.rw_operator.di.reservation.step2

import javax.inject.Scope

import kotlin.annotation.AnnotationRetention

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class ReservationClientScope
