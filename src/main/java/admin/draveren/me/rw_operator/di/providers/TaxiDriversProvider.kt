/*
 * Lazily builds the taxi-drivers subcomponent from the main subcomponent, using the lane, the taxi
 * list and the photos, and caches it. Later calls return the cached instance whatever arguments
 * they pass. clear is the only way to rebuild it with new data.
 */
package admin.draveren.me.rw_operator.di.providers

import admin.draveren.me.rw_operator.data.dto.PhotoDto
import admin.draveren.me.rw_operator.data.dto.ServiceLaneDto
import admin.draveren.me.rw_operator.data.dto.TaxiDto
import admin.draveren.me.rw_operator.di.ComponentProvider
import admin.draveren.me.rw_operator.di.taxiDrivers.TaxiDriversModule
import admin.draveren.me.rw_operator.di.taxiDrivers.TaxiDriversSubcomponent

object TaxiDriversProvider {

    private var taxiSubcomponent: TaxiDriversSubcomponent? = null

    fun getTaxiDriversSubcomponent(
        serviceLaneDto: ServiceLaneDto,
        taxiList: List<TaxiDto>,
        photos: List<PhotoDto>
    ): TaxiDriversSubcomponent =
        if (taxiSubcomponent == null)
            ComponentProvider.Main.getMainSubComponent().taxiDriversBuilder()
                .module(
                    TaxiDriversModule(
                        serviceLaneDto,
                        taxiList,
                        photos
                    )
                )
                .build()
                .also {
                    // Storing the instance here makes later calls return it instead of building
                    // another.
                    taxiSubcomponent = it
                }
        else taxiSubcomponent!!

    fun clear() {
        taxiSubcomponent = null
    }
}
