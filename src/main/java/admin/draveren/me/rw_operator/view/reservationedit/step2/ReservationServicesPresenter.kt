/*
 * Presenter for the services step of editing a reservation: it holds a mutable list of wash
 * services, shows it in the view and asks the interactor for totals whenever the list changes.
 * Changes arrive from the interactor's update listener, the edit window, item removal, clearing,
 * and results returned by the services picker and history screens. Each change ends in updateView
 * or loadServicesPrice, so the list, the price block and the Next button stay in step. Two "hide
 * info" flags are stored in the session repository under keys built from the class name.
 */
package admin.draveren.me.rw_operator.view.reservationedit.step2

import admin.draveren.me.rw_operator.business.interactors.services.ServicesInteractor
import admin.draveren.me.rw_operator.data.dto.ClientDto
import admin.draveren.me.rw_operator.data.dto.PriceListDto
import admin.draveren.me.rw_operator.data.dto.WashServiceDto
import admin.draveren.me.rw_operator.data.repository.session.SessionRepository
import admin.draveren.me.rw_operator.utils.IO
import admin.draveren.me.rw_operator.utils.UI
import admin.draveren.me.rw_operator.utils.logCrashlyticsError
import admin.draveren.me.rw_operator.utils.logD
import admin.draveren.me.rw_operator.utils.logE
import admin.draveren.me.rw_operator.view.base.BaseMvpPresenter
import admin.draveren.me.rw_operator.view.reservationedit.services.ServicesActivity
import admin.draveren.me.rw_operator.view.reservationedit.serviceshistory.ServicesHistoryActivity

import android.app.Activity
import android.content.Intent

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The services list is edited in place by most handlers, but the interactor listener replaces it.
 * Editing and removing services only happen when editableServices is true.
 */
class ReservationServicesPresenter(
    private val sessionRepository: SessionRepository,
    internal val servicesInteractor: ServicesInteractor,
    internal var services: ArrayList<WashServiceDto>,
    private val client: ClientDto,
    private val priceLists: ArrayList<PriceListDto>,
    private val editableServices: Boolean
) : BaseMvpPresenter<ReservationServicesContract.View>(),
    ReservationServicesContract.Presenter {

    private val TAG = ReservationServicesPresenter::class.java.simpleName
    /**
     * Each key is the class's simple name followed by a suffix, so both flags stay separate from
     * other custom booleans in the session repository.
     */
    private val PREF_IS_HIDDEN_INFO_DELETE_SERVICES = TAG + "-PREF_INFO_DELETE_SERVICES"
    private val PREF_IS_HIDDEN_INFO_CHANGE_SERVICES = TAG + "-PREF_INFO_CHANGE_SERVICES"
    /**
     * Holds the most recent price calculation. Every call to loadServicesPrice replaces it.
     */
    private var jobCalculate: Job? = null

    override fun onCreate() {
        super.onCreate()
        // list content
        updateView()
        // The listener swaps in the interactor's list and redraws the view, so later in-place
        // edits apply to that new list.
        servicesInteractor
            .subscribeServicesUpdated(object : ServicesInteractor.ServicesUpdatedListener {
                override fun onServicesUpdated(washServices: ArrayList<WashServiceDto>) {
                    services = washServices
                    updateView()
                }
            })
    }

    /**
     * An empty list shows the empty state without asking for prices, and the Next button is
     * enabled only when at least one service is present.
     */
    private fun updateView() {
        if (services.isEmpty()) {
            // The flag passed is the inverse of client.isNewClient(), so it is true for existing
            // clients.
            view.showEmptyServicesContent(!client.isNewClient())
        } else {
            view.setServicesContent(services)
            loadServicesPrice()
        }
        view.setEditableServices(editableServices)
        view.setEnabledNextButton(services.isNotEmpty())
    }

    private fun loadServicesPrice() {
        // Cancels the running calculation, so an older total never lands over the newer one.
        jobCalculate?.cancelChildren()
        view.showServicesPriceProgress()

        // A failure in the calculation goes here. Throwables that isThrowableBlock accepts go to
        // handleThrowable, and any other failure shows the price error.
        val handler = CoroutineExceptionHandler { _, exception ->
            exception.printStackTrace()
            if (isThrowableBlock(exception)) {
                handleThrowable(exception)
            } else {
                view.showErrorServicesCalculated()
            }
        }

        // Starts on UI, runs calculateServices on IO, then hands the counts, prices, discount and
        // duration back to the view on UI.
        jobCalculate = launch(UI + handler) {
            val dto =
                withContext(IO) {
                    servicesInteractor.calculateServices(services)
                }
            view.setServicesCalculated(
                dto.count,
                dto.price_without_discount,
                dto.discount,
                dto.price_with_discount,
                dto.duration
            )
        }
    }

    override fun onServiceEditClick(washService: WashServiceDto) {
        if (editableServices) {
            view.showServiceEditWindow(washService)
        }
    }

    override fun onServiceUpdated(washService: WashServiceDto) {
        // Finding the item depends on WashServiceDto equality. If no element matches, the error is
        // logged and the view is left as it was.
        val indexOf = services.indexOf(washService)

        if (indexOf < 0) {
            logCrashlyticsError("IndexOutOfBound of services: onServiceUpdated()")
            return
        }

        services[indexOf] = washService

        view.setServicesContent(services)
        loadServicesPrice()
    }

    /**
     * Does nothing unless services are editable. After removal, an empty list shows the empty
     * state and disables Next. Otherwise only the totals are recalculated, because the view
     * already removed the row.
     */
    override fun onItemRemove(washService: WashServiceDto) {
        if (!editableServices) {
            return
        }
        services.remove(washService)

        view.removeService(washService)
        if (services.isEmpty()) {
            view.showEmptyServicesContent(!client.isNewClient())
            view.setEnabledNextButton(false)
        } else {
            loadServicesPrice()
        }
    }

    override fun onAddServicesClick() {
        view.openServicesScreen(client, services, ReservationServicesContract.REQUEST_CODE_EDIT_SERVICES)
    }

    override fun onHistoryClick() {
        view.openHistoryScreen(client, ReservationServicesContract.REQUEST_CODE_HISTORY_SERVICES)
    }

    /**
     * Clearing then calling updateView shows the empty state and disables Next.
     */
    override fun onClearServicesClick() {
        services.clear()
        updateView()
    }

    /**
     * Once stored, isShowInfoChangeServices returns false from then on.
     */
    override fun onHideInfoChangeServicesPressed() {
        sessionRepository.putCustomBoolean(PREF_IS_HIDDEN_INFO_CHANGE_SERVICES, true)
        view.hideInfoChangeServices()
    }

    override fun onHideInfoDeleteServicesPressed() {
        logE("Hide always")
        sessionRepository.putCustomBoolean(PREF_IS_HIDDEN_INFO_DELETE_SERVICES, true)
        view.hideInfoDeleteServices()
    }

    /**
     * Defaults to false, so the info is shown until the user hides it.
     */
    override fun isShowInfoChangeServices(): Boolean {
        return !sessionRepository.getCustomBoolean(PREF_IS_HIDDEN_INFO_CHANGE_SERVICES, false)
    }

    override fun isShowInfoDeleteServices(): Boolean {
        return !sessionRepository.getCustomBoolean(PREF_IS_HIDDEN_INFO_DELETE_SERVICES, false)
    }

    /**
     * Passes the presenter's own list, not a copy.
     */
    override fun onNextClick(comment: String?) {
        view.openNextScreen(services, comment)
    }

    override fun onBackClick() {
        view.onBack()
    }

    /**
     * Only RESULT_OK results are handled. A result without the expected extra is ignored, and both
     * branches replace the list's contents in place before redrawing.
     */
    override fun onResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {

            when (requestCode) {
                ReservationServicesContract.REQUEST_CODE_EDIT_SERVICES -> {
                    if (data != null && data.hasExtra(ServicesActivity.RESULT_SERVICES)) {
                        val arrayList = data.getSerializableExtra(ServicesActivity.RESULT_SERVICES)
                                as ArrayList<WashServiceDto>
                        services.clear()
                        services.addAll(arrayList)

                        updateView()
                    }
                }  // end case of request code
                ReservationServicesContract.REQUEST_CODE_HISTORY_SERVICES -> {
                    if (data != null && data.hasExtra(ServicesHistoryActivity.RESULT_SERVICES)) {
                        val arrayList = data
                                .getSerializableExtra(ServicesHistoryActivity.RESULT_SERVICES)
                                as ArrayList<WashServiceDto>
                        services.clear()
                        services.addAll(arrayList)
                        logD("Services size from history: ${arrayList.size}")

                        updateView()
                    }
                }  // end case of request code
            }
        }
    }


}
