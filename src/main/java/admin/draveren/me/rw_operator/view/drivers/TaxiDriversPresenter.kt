/*
 * Keeps the service lane, taxi list and photos given at construction and sends the taxi list to
 * the view on creation. It routes each driver click to either an error dialog or the detail
 * screen.
 */
package admin.draveren.me.rw_operator.view.drivers

import admin.draveren.me.rw_operator.data.dto.PhotoDto
import admin.draveren.me.rw_operator.data.dto.ServiceLaneDto
import admin.draveren.me.rw_operator.data.dto.TaxiDto
import admin.draveren.me.rw_operator.view.base.BaseMvpPresenter

class TaxiDriversPresenter(
    private val serviceLane: ServiceLaneDto,
    private val taxiList: List<TaxiDto>,
    private val photos: List<PhotoDto>
) : BaseMvpPresenter<TaxiDriversContract.View>(),
    TaxiDriversContract.Presenter {

    override fun onCreate() {
        super.onCreate()

        view.setData(taxiList)
    }

    override fun onItemDriverClick(taxiDto: TaxiDto) {
        // Any non-null error opens the error dialog, identified only by the last four phone
        // digits, instead of the detail screen.
        if (taxiDto.error != null)
            view.openErrorDialog(taxiDto.phoneLast4Digits)
        else
            view.openOrganizationTaxiScreen(serviceLane, taxiDto, photos)
    }
}
