/*
 * Dagger scope that keeps one instance per reservation finish subcomponent.
 */
package admin.draveren.me.rw_operator.di.reservation.step5

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class ReservationFinishScope
