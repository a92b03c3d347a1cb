package admin.draveren.me.rw_operator.di.taxiDrivers

import javax.inject.Scope

import kotlin.annotation.AnnotationRetention

/**
 * Admin RW app.
 * Scope for taxi drivers module
 *
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class TaxiDriversScope
