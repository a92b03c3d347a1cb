/*
 * Defines the contract between the presenter and the view of the client step of reservation
 * editing. The view forwards each button click and each returned activity result to the presenter.
 * The presenter in turn drives the view: it opens the recognition, search, new-client, edit-client
 * and car-types screens with a request code, shows either empty or filled client content, and
 * toggles buttons and progress indicators. The request codes in the companion object are values
 * for those requestCode parameters, and onResult receives a requestCode back together with the
 * result.
 */
package admin.draveren.me.rw_operator.view.reservationedit.step1

import admin.draveren.me.rw_operator.data.dto.CarTypesGroupDto
import admin.draveren.me.rw_operator.data.dto.ClientDto
import admin.draveren.me.rw_operator.data.dto.PhotoDto
import admin.draveren.me.rw_operator.data.dto.PriceListDto
import admin.draveren.me.rw_operator.view.base.BaseContract
import admin.draveren.me.rw_operator.view.recognizenumber.RecognizeData

import android.content.Intent

import java.util.ArrayList

interface ReservationClientContract {

    interface Presenter : BaseContract.BasePresenter<View> {
        fun onRecognizeClick()
        fun onSearchClientClick()
        fun onNewClientClick()
        fun onEditClientClick()
        fun onEditCarTypesGroupClick()
        fun onClearClick()
        fun onNextClick()
        fun onBackClick()
        /**
         * data is nullable, so a result that comes back without an Intent still reaches the
         * presenter.
         */
        fun onResult(requestCode: Int, resultCode: Int, data: Intent?)
    }

    interface View: BaseContract.BaseView {
        fun openRecognizeCarNumberScreen(requestCode: Int)
        /**
         * recognizeData is nullable, so the search screen can be opened whether or not a car
         * number was recognized first.
         */
        fun openSearchClientScreen(recognizeData: RecognizeData?, requestCode: Int)
        fun openNewClientScreen(requestCode: Int)
        fun openClientEditScreen(requestCode: Int, client: ClientDto)
        fun openEditCarTypesGroups(client: ClientDto, requestCode: Int)
        /**
         * Takes a java.util.ArrayList rather than a List, so callers must hand over that concrete
         * type.
         */
        fun openNextScreen(client: ClientDto, priceLists: ArrayList<PriceListDto>)
        fun onBack()
        fun showEmptyClientContent()
        fun showClientContent(client: ClientDto, photos: List<PhotoDto>)
        fun setNextEnabledButton(enabled: Boolean)
        fun setEditCarTypesEnabledButton(enabled: Boolean)
        fun setCarTypesGroups(carTypesGroups: List<CarTypesGroupDto>)
        fun setPriceLists(priceLists: List<PriceListDto>)
        fun showWarnServicesWasCleared()
        fun setProgressCarTypesGroups(visible: Boolean)
        fun setProgressPriceLists(visible: Boolean)
    }

    companion object {
        /**
         * The five codes are distinct (35 to 39), so any one of them in onResult points to a
         * single screen.
         */
        const val REQUEST_CODE_NEW_CLIENT                  = 35
        const val REQUEST_CODE_EDIT_CLIENT                 = 36
        const val REQUEST_CODE_SEARCH_CLIENT               = 37
        const val REQUEST_CODE_RECOGNIZE_CAR_NUMBER        = 38
        const val REQUEST_CODE_EDIT_CAR_TYPES_GROUPS       = 39
    }
}
