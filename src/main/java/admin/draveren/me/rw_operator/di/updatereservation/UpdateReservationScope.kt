package admin.draveren.me.rw_operator.di.updatereservation

import javax.inject.Scope

import kotlin.annotation.AnnotationRetention

/**
 * Admin RW app.
 * Update reservation dagger scope
 *
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class UpdateReservationScope
