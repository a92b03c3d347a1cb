/*
 * Pairs the main screen with its presenter. The view shows header, version, logout and cash shift
 * prompts and navigates, while the presenter takes drawer actions, dialog confirmations and
 * service location changes.
 */
package admin.draveren.me.rw_operator.view.main

import admin.draveren.me.rw_operator.data.dto.ServiceLocationDto
import admin.draveren.me.rw_operator.view.base.BaseContract
import admin.draveren.me.rw_operator.view.base.ViewErrorListener
import admin.draveren.me.rw_operator.view.base.ViewProgressListener

interface MainContract {

    interface View : BaseContract.BaseView, ViewProgressListener, ViewErrorListener,
        MenuNavigationListener {

        fun setHeader(organizationName: String?, employee: String?, job: String?)
        fun setAppVersion(appVersion: String)

        fun showConfirmLogoutWindow()
        fun returnToLoginScreen()

        fun showOpenShiftScreen()
        fun showAlertOpenCashShift()
        fun openCashShiftRequestScreen()
    }

    interface Presenter : BaseContract.BasePresenter<View> {
        fun onLogoutClick()
        fun onLogoutConfirmClick()

        fun onCashShiftPressed()
        fun onOpenCashShiftPressed()

        /**
         * MainActivity calls this before passing the same change to its fragments.
         */
        fun onServiceLocationChanged(serviceLocation: ServiceLocationDto)
    }
}
