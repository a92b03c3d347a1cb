/*
 * Dagger scope caching the presenter, interactor and comment per ReservationEmployeesSubcomponent
 * instance.
 */
package admin.draveren.me.rw_operator.di.reservation.step4

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class ReservationEmployeesScope
