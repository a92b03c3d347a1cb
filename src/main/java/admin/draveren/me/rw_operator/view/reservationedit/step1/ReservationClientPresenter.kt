/*
 * Runs the client step of the reservation editor. It holds the chosen client and loads that
 * client's car types groups and price lists in two coroutines. It enables the edit and next
 * buttons only once the data each one needs is loaded. onCreate draws the state and onStart loads
 * whatever is still missing. Results from the recognize, search, client and car-types screens
 * arrive in onResult and go through setClient. setClient clears services and loaded data whenever
 * the client changes.
 */
package admin.draveren.me.rw_operator.view.reservationedit.step1

import admin.draveren.me.rw_operator.business.interactors.main.MainInteractor
import admin.draveren.me.rw_operator.data.dto.CarTypesGroupDto
import admin.draveren.me.rw_operator.data.dto.ClientDto
import admin.draveren.me.rw_operator.data.dto.PhotoDto
import admin.draveren.me.rw_operator.data.dto.PriceListDto
import admin.draveren.me.rw_operator.data.dto.WashServiceDto
import admin.draveren.me.rw_operator.utils.IO
import admin.draveren.me.rw_operator.utils.UI
import admin.draveren.me.rw_operator.view.base.BaseMvpPresenter
import admin.draveren.me.rw_operator.view.recognizenumber.RecognizeData
import admin.draveren.me.rw_operator.view.recognizenumber.RecognizeNumberActivity
import admin.draveren.me.rw_operator.view.reservationedit.car_types_groups.CarTypesGroupsActivity
import admin.draveren.me.rw_operator.view.reservationedit.client.ClientActivity
import admin.draveren.me.rw_operator.view.reservationedit.search.SearchActivity
import admin.draveren.me.rw_operator.view.reservationedit.step1.ReservationClientContract.Companion.REQUEST_CODE_EDIT_CAR_TYPES_GROUPS
import admin.draveren.me.rw_operator.view.reservationedit.step1.ReservationClientContract.Companion.REQUEST_CODE_EDIT_CLIENT
import admin.draveren.me.rw_operator.view.reservationedit.step1.ReservationClientContract.Companion.REQUEST_CODE_NEW_CLIENT
import admin.draveren.me.rw_operator.view.reservationedit.step1.ReservationClientContract.Companion.REQUEST_CODE_RECOGNIZE_CAR_NUMBER
import admin.draveren.me.rw_operator.view.reservationedit.step1.ReservationClientContract.Companion.REQUEST_CODE_SEARCH_CLIENT

import android.app.Activity
import android.content.Intent

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * recognizedPhotos and checkedServices are the reservation's shared lists: photos from a
 * recognition are added to the first, and a change of client or vehicle empties the second.
 */
class ReservationClientPresenter(
    private val mainInteractor: MainInteractor,
    private var client: ClientDto?,
    private val recognizedPhotos: ArrayList<PhotoDto>,
    private val checkedServices: ArrayList<WashServiceDto>
) : BaseMvpPresenter<ReservationClientContract.View>(), ReservationClientContract.Presenter {

    // Null until loaded for the current client.
    private var carTypesGroups: List<CarTypesGroupDto>? = null
    /**
     * Kept as an ArrayList so that onNextClick can pass it on as it is.
     */
    private var priceLists: ArrayList<PriceListDto>? = null
    /**
     * The running load jobs are kept so that a new load or a client change cancels the old one
     * before its result lands.
     */
    private var jobCarTypesGroups: Job? = null
    private var jobPriceLists: Job? = null

    override fun onCreate() {
        super.onCreate()
        updateView()
    }

    override fun onStart() {
        super.onStart()
        // Loads cancelled by onStop run again here.
        loadClientData()
    }

    private fun updateView() {
        // Photos gathered by recognition are shown together with the client.
        client.let { if (it == null) view.showEmptyClientContent() else view.showClientContent(it, recognizedPhotos) }
        // Data that is not loaded yet is shown as an empty list.
        view.setCarTypesGroups(carTypesGroups ?: emptyList())
        view.setPriceLists(priceLists ?: emptyList())
        invalidateControls()
    }

    private fun invalidateControls() {
        // For example, with a client and groups loaded but price lists still pending, car types
        // can be edited but Next stays disabled.
        view.setEditCarTypesEnabledButton(client != null && carTypesGroups != null)
        view.setNextEnabledButton(client != null && carTypesGroups != null && priceLists != null)
    }

    private fun loadClientData() {
        // Without a client nothing is loaded.
        val client = client ?: return
        // Only missing data is fetched, so an onStart after both loads have finished makes no new
        // request.
        if (carTypesGroups == null) loadCarTypesGroups(client)
        if (priceLists == null) loadPriceLists(client)
    }

    private fun loadCarTypesGroups(client: ClientDto) {
        // Cancelling first keeps an older response from overwriting newer data.
        jobCarTypesGroups?.cancel()
        view.setProgressCarTypesGroups(true)
        // On failure the error goes to handleThrowable and the spinner is hidden. carTypesGroups
        // stays null, so the next onStart tries again.
        jobCarTypesGroups = launch(UI + CoroutineExceptionHandler { _, throwable ->
            handleThrowable(throwable)
            view.setProgressCarTypesGroups(false)
        }) {
            // The fetch runs on IO, and the rest of the block continues on UI.
            val groups = withContext(IO) { mainInteractor.getCarTypesGroups(client.vehicle) }
            // The vehicle carries its car types on to the services step.
            client.vehicle.carsCarTypes = groups
            carTypesGroups = groups
            view.setCarTypesGroups(groups)
            view.setProgressCarTypesGroups(false)
            invalidateControls()
        }
    }

    private fun loadPriceLists(client: ClientDto) {
        jobPriceLists?.cancel()
        view.setProgressPriceLists(true)
        jobPriceLists = launch(UI + CoroutineExceptionHandler { _, throwable ->
            handleThrowable(throwable)
            view.setProgressPriceLists(false)
        }) {
            val lists = withContext(IO) { mainInteractor.getPriceLists(client.contractorId) }
            // Copied into a new ArrayList because priceLists is an ArrayList and the fetched list
            // need not be one.
            priceLists = ArrayList(lists)
            view.setPriceLists(lists)
            view.setProgressPriceLists(false)
            invalidateControls()
        }
    }

    /**
     * Checked services are cleared, with a warning, only when there are some and the client
     * changes. A change means that either side is null, the contractorId differs or the vehicles
     * are not isEquals. A new client with the same contractor and an equal vehicle keeps them.
     */
    private fun setClient(newClient: ClientDto?) {
        val old = client
        if (checkedServices.isNotEmpty() && (old == null || newClient == null ||
                    old.contractorId != newClient.contractorId || !old.vehicle.isEquals(newClient.vehicle))) {
            checkedServices.clear()
            view.showWarnServicesWasCleared()
        }
        client = newClient
        // The jobs are cancelled before the data is reset, so a load for the old client cannot
        // fill in data for the new one.
        jobCarTypesGroups?.cancel()
        jobPriceLists?.cancel()
        carTypesGroups = null
        priceLists = null
        // Cancelled jobs never reach the lines that hide their spinners, so the spinners are
        // hidden here.
        view.setProgressCarTypesGroups(false)
        view.setProgressPriceLists(false)
        updateView()
        // Fetches both lists for the new client; for a null client nothing is fetched.
        loadClientData()
    }

    override fun onRecognizeClick() {
        view.openRecognizeCarNumberScreen(REQUEST_CODE_RECOGNIZE_CAR_NUMBER)
    }

    override fun onSearchClientClick() {
        view.openSearchClientScreen(null, REQUEST_CODE_SEARCH_CLIENT)
    }

    override fun onNewClientClick() {
        view.openNewClientScreen(REQUEST_CODE_NEW_CLIENT)
    }

    override fun onEditClientClick() {
        // Without a client the click does nothing.
        client?.let { view.openClientEditScreen(REQUEST_CODE_EDIT_CLIENT, it) }
    }

    override fun onEditCarTypesGroupClick() {
        client?.let { view.openEditCarTypesGroups(it, REQUEST_CODE_EDIT_CAR_TYPES_GROUPS) }
    }

    override fun onClearClick() {
        setClient(null)
    }

    override fun onNextClick() {
        // The empty fallback is not reached through the button, which needs loaded price lists to
        // be enabled.
        client?.let { view.openNextScreen(it, priceLists ?: ArrayList()) }
    }

    override fun onBackClick() {
        view.onBack()
    }

    override fun onResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled screens and results without data are ignored.
        if (resultCode != Activity.RESULT_OK || data == null) return
        when (requestCode) {
            // The number is not applied here: the search screen gets it, along with its photos, as
            // its starting data.
            REQUEST_CODE_RECOGNIZE_CAR_NUMBER -> {
                // The recognized number goes on to the client search.
                val recognizeData = data.getSerializableExtra(RecognizeNumberActivity.RESULT_RECOGNIZE_DATA) as RecognizeData?
                view.openSearchClientScreen(recognizeData, REQUEST_CODE_SEARCH_CLIENT)
            }
            REQUEST_CODE_SEARCH_CLIENT -> {
                // The photos are kept only if a client was chosen, and they are added before
                // setClient so that updateView shows them.
                val client = data.getSerializableExtra(SearchActivity.RESULT_CLIENT) as ClientDto? ?: return
                (data.getSerializableExtra(SearchActivity.RESULT_RECOGNIZE_DATA) as RecognizeData?)
                    ?.let { recognizedPhotos.addAll(it.photos) }
                setClient(client)
            }
            REQUEST_CODE_NEW_CLIENT, REQUEST_CODE_EDIT_CLIENT -> {
                // A missing client in the result ends onResult without changing anything.
                setClient(data.getSerializableExtra(ClientActivity.RESULT_CLIENT) as ClientDto? ?: return)
            }
            REQUEST_CODE_EDIT_CAR_TYPES_GROUPS -> {
                // Edited groups are applied straight away, without a reload, and set on the
                // vehicle just as a load would.
                val client = client ?: return
                @Suppress("UNCHECKED_CAST")
                val groups = data.getSerializableExtra(CarTypesGroupsActivity.RESULT_CAR_TYPES_GROUPS) as ArrayList<CarTypesGroupDto>
                client.vehicle.carsCarTypes = groups
                carTypesGroups = groups
                view.setCarTypesGroups(groups)
                invalidateControls()
            }
        }
    }
}
