/*
 * Supplies the taxi drivers screen's presenter to Dagger, building it from the service lane, taxi
 * list and photos passed in when the module is constructed.
 */
package admin.draveren.me.rw_operator.di.taxiDrivers

import admin.draveren.me.rw_operator.data.dto.PhotoDto
import admin.draveren.me.rw_operator.data.dto.ServiceLaneDto
import admin.draveren.me.rw_operator.data.dto.TaxiDto
import admin.draveren.me.rw_operator.view.drivers.TaxiDriversContract
import admin.draveren.me.rw_operator.view.drivers.TaxiDriversPresenter

import dagger.Module
import dagger.Provides

/**
 * Admin RW app.
 * Taxi drivers module
 *
 */
@Module
class TaxiDriversModule(private val serviceLaneDto: ServiceLaneDto,
                        private val taxiList: List<TaxiDto>,
                        private val photos: List<PhotoDto>) {

    /**
     * Scoped, so Dagger builds one presenter per subcomponent instance and reuses it for every
     * injection into that subcomponent.
     */
    @Provides @TaxiDriversScope
    fun provideTaxiDriversPresenter(): TaxiDriversContract.Presenter {
        return TaxiDriversPresenter(serviceLaneDto, taxiList, photos)
    }
}
