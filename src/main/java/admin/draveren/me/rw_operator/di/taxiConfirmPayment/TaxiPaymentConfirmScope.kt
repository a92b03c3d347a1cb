/*
 * Dagger scope that keeps one instance per taxi payment confirmation subcomponent.
 */
package admin.draveren.me.rw_operator.di.taxiConfirmPayment

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class TaxiPaymentConfirmScope
