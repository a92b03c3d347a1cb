/*
 * Dagger subcomponent for the taxi services screen. Built with a ServicesTaxiModule, it injects
 * ServicesTaxiActivity and exposes a builder for the payment confirmation subcomponent, which
 * inherits this graph, including the scoped reservation interactor.
 */
package admin.draveren.me.rw_operator.di.main.services_taxi

import admin.draveren.me.rw_operator.di.taxiConfirmPayment.TaxiPaymentConfirmSubcomponent
import admin.draveren.me.rw_operator.view.reservationedit.services.taxi.ServicesTaxiActivity

import dagger.Subcomponent

@ServicesTaxiScope
@Subcomponent(modules = [ServicesTaxiModule::class])
interface ServicesTaxiSubcomponent {

    @Subcomponent.Builder
    interface Builder {

        fun module(taxiModule: ServicesTaxiModule): Builder

        fun build(): ServicesTaxiSubcomponent
    }

    fun inject(servicesTaxiActivity: ServicesTaxiActivity)

    fun taxiPaymentConfirmBuilder(): TaxiPaymentConfirmSubcomponent.Builder
}
