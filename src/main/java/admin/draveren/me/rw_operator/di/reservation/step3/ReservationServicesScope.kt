/*
 * Dagger scope marking bindings cached once per ReservationServicesSubcomponent instance.
 */
package admin.draveren.me.rw_operator.di.reservation.step3

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class ReservationServicesScope
