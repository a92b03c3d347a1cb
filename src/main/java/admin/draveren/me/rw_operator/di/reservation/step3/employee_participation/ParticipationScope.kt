/*
 * Dagger scope that keeps one presenter per ParticipationSubcomponent instance.
 */
package admin.draveren.me.rw_operator.di.reservation.step3.employee_participation

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class ParticipationScope
