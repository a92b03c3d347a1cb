/*
 * Subcomponent that injects the taxi payment confirmation activity; its builder must be given a
 * TaxiPaymentConfirmModule because Dagger cannot create that module's constructor values.
 */
package admin.draveren.me.rw_operator.di.taxiConfirmPayment

import admin.draveren.me.rw_operator.view.payment.TaxiConfirmPaymentActivity
import dagger.Subcomponent

@Subcomponent(
    modules = [
        TaxiPaymentConfirmModule::class
    ]
)
@TaxiPaymentConfirmScope
interface TaxiPaymentConfirmSubcomponent {
    fun inject(taxiConfirmPaymentActivity: TaxiConfirmPaymentActivity)

    @Subcomponent.Builder
    interface Builder {
        fun module(taxiPaymentConfirmModule: TaxiPaymentConfirmModule): Builder
        fun build(): TaxiPaymentConfirmSubcomponent
    }
}
