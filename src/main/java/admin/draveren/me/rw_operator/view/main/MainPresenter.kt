/*
 * Runs the main screen. On creation it connects the cashbox and acquiring connectors, each only
 * when its device flag is set. It then shows the app version, asks the user to open a cash shift
 * when needed, and fills the drawer header from mainInteractor. Acquiring state changes are only
 * logged. onDestroy undoes the connections that the same flags enabled.
 */
package admin.draveren.me.rw_operator.view.main

import admin.draveren.me.rw_operator.business.interactors.main.MainInteractor
import admin.draveren.me.rw_operator.data.dto.ServiceLocationDto
import admin.draveren.me.rw_operator.utils.logD
import admin.draveren.me.rw_operator.view.base.BaseMvpPresenter
import com.draveren.acquiring.api.connector.AcquiringConnector
import com.draveren.acquiring.api.connector.StateListener
import com.draveren.acquiring.api.entity.StateType
import com.draveren.cashbox.api.connector.CashboxConnector

class MainPresenter(
  private val appVersion: String,
  private val mainInteractor: MainInteractor,
  private val cashboxConnector: CashboxConnector,
  private val acquiringConnector: AcquiringConnector,
  private val isCashboxDevice: Boolean,
  private val isCashboxAcquiringDevice: Boolean
) : BaseMvpPresenter<MainContract.View>(), MainContract.Presenter,
  StateListener {

  override fun onCreate() {
    super.onCreate()
    if (isCashboxDevice) cashboxConnector.connect()
    if (isCashboxAcquiringDevice) {
      // The listener is registered before connect, so state updates reported from connecting
      // onward reach onStateUpdated.
      acquiringConnector.addStateListener(this)
      acquiringConnector.connect()
    }

    view.setAppVersion(appVersion)
    checkCashShift()
    updateDrawerTitle()

  }

  override fun onStateUpdated(stateType: StateType) {
    logD(this, "Acquiring state updated: $stateType")
  }

  private fun checkCashShift() {
    // The alert needs both conditions: a user who may manage shifts but already has an open shift
    // sees nothing.
    if (mainInteractor.canManageCashShift() && !mainInteractor.isExistsCashShift())
      view.showAlertOpenCashShift()
  }

  private fun updateDrawerTitle() {
    view.setHeader(
        mainInteractor.organizationName,
        mainInteractor.user.name,
        mainInteractor.user.job
    )
  }

  override fun onServiceLocationChanged(serviceLocation: ServiceLocationDto) {
    // The header is re-read from mainInteractor, not built from the passed location.
    updateDrawerTitle()
  }

  override fun onCashShiftPressed() {
    view.showOpenShiftScreen()
  }

  override fun onLogoutClick() {
    view.showConfirmLogoutWindow()
  }

  override fun onLogoutConfirmClick() {
    // The interactor logout runs before the view leaves the screen.
    mainInteractor.logout()
    view.returnToLoginScreen()
  }

  override fun onOpenCashShiftPressed() {
    view.openCashShiftRequestScreen()
  }

  override fun onDestroy() {
    super.onDestroy()
    if (isCashboxDevice) cashboxConnector.disconnect()
    if (isCashboxAcquiringDevice) {
      // This mirrors onCreate: the listener is removed only after disconnecting.
      acquiringConnector.disconnect()
      acquiringConnector.removeStateListener(this)
    }
  }
}
