/*
 * Caches the services-taxi subcomponent, which is built from the main subcomponent with the
 * reservation, client, photos and confirmation flag. TaxiConfirmPaymentProvider uses this cached
 * instance as the parent of its own subcomponent. Because of this, the parameterized getter must
 * run before that provider builds.
 */
package admin.draveren.me.rw_operator.di.providers

import admin.draveren.me.rw_operator.data.dto.ClientDto
import admin.draveren.me.rw_operator.data.dto.PhotoDto
import admin.draveren.me.rw_operator.data.dto.ReservationFullDto
import admin.draveren.me.rw_operator.di.ComponentProvider
import admin.draveren.me.rw_operator.di.main.services_taxi.ServicesTaxiModule
import admin.draveren.me.rw_operator.di.main.services_taxi.ServicesTaxiSubcomponent

object ServicesTaxiProvider {

    private var servicesTaxiSubcomponent: ServicesTaxiSubcomponent? = null

    fun getServicesTaxiSubcomponent(
        reservationFull: ReservationFullDto?,
        client: ClientDto,
        recognizedPhotos: List<PhotoDto>,
        confirmedRequired: Boolean
    ) = run {
        // The arguments are used only when nothing is cached; after that they are ignored until
        // clear.
        if (servicesTaxiSubcomponent == null)
            servicesTaxiSubcomponent =
                ComponentProvider.Main.getMainSubComponent().servicesTaxiBuilder()
                    .module(
                        ServicesTaxiModule(
                            reservationFull,
                            client,
                            recognizedPhotos,
                            confirmedRequired
                        )
                    )
                    .build()

        servicesTaxiSubcomponent!!
    }


    /**
     * Returns the cached ServicesTaxiSubcomponent, despite the name, and throws a
     * NullPointerException if none is built.
     */
    fun getTaxiPaymentConfirmSubcomponent() = servicesTaxiSubcomponent!!

    fun clear() {
        servicesTaxiSubcomponent = null
    }
}
