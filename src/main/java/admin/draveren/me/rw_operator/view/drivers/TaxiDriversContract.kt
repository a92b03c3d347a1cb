/*
 * Defines how the taxi driver list screen and its presenter talk to each other. The view shows
 * taxis and opens either a taxi detail screen or an error dialog, and the presenter handles driver
 * clicks.
 */
package admin.draveren.me.rw_operator.view.drivers

import admin.draveren.me.rw_operator.data.dto.PhotoDto
import admin.draveren.me.rw_operator.data.dto.ServiceLaneDto
import admin.draveren.me.rw_operator.data.dto.TaxiDto
import admin.draveren.me.rw_operator.view.base.BaseContract

interface TaxiDriversContract {

    interface View : BaseContract.BaseView {
        fun setData(taxiList: List<TaxiDto>)

        fun openOrganizationTaxiScreen(serviceLaneDto: ServiceLaneDto, taxiDto: TaxiDto, photos: List<PhotoDto>)

        fun openErrorDialog(phoneLast4Digits: String)
    }

    interface Presenter : BaseContract.BasePresenter<View> {
        fun onItemDriverClick(taxiDto: TaxiDto)
    }
}
