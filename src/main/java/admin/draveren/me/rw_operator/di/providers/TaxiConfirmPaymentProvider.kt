/*
 * Caches the taxi payment-confirmation subcomponent, built as a child of the instance held by
 * ServicesTaxiProvider. ServicesTaxiProvider must therefore have built its subcomponent first.
 * Clearing either provider leaves the other's cached instance in place, so each must be reset on
 * its own.
 */
package admin.draveren.me.rw_operator.di.providers

import admin.draveren.me.rw_operator.data.dto.ServiceLaneDto
import admin.draveren.me.rw_operator.data.dto.TaxiDto
import admin.draveren.me.rw_operator.data.dto.WashServiceDto
import admin.draveren.me.rw_operator.di.taxiConfirmPayment.TaxiPaymentConfirmModule
import admin.draveren.me.rw_operator.di.taxiConfirmPayment.TaxiPaymentConfirmSubcomponent

object TaxiConfirmPaymentProvider {

    private var taxiPaymentConfirmSubcomponent: TaxiPaymentConfirmSubcomponent? = null

    fun getTaxiPaymentConfirmSubcomponent(
        services: List<WashServiceDto>,
        taxiDto: TaxiDto,
        serviceLaneDto: ServiceLaneDto
    ) = run {
        // The services, taxi and lane arguments reach the module only on this first build; later
        // calls ignore them until clear.
        if (taxiPaymentConfirmSubcomponent == null)
            taxiPaymentConfirmSubcomponent =
                ServicesTaxiProvider.getTaxiPaymentConfirmSubcomponent().taxiPaymentConfirmBuilder()
                    .module(
                        TaxiPaymentConfirmModule(
                            services,
                            taxiDto,
                            serviceLaneDto
                        )
                    )
                    .build()
        taxiPaymentConfirmSubcomponent!!
    }

    fun clear() {
        taxiPaymentConfirmSubcomponent = null
    }
}
