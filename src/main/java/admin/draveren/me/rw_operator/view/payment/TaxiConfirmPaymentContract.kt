/*
 * Contract between the taxi payment confirmation screen and its presenter: the presenter drives
 * screen states and the verification dialog through View, and the screen forwards user actions
 * through Presenter.
 */
package admin.draveren.me.rw_operator.view.payment

import admin.draveren.me.rw_operator.view.base.BaseContract
import admin.draveren.me.rw_operator.view.base.ViewProgressListener

interface TaxiConfirmPaymentContract {
    /**
     * The state setters switch the visible panel; the remaining calls act on the verification
     * dialog.
     */
    interface View : BaseContract.BaseView, ViewProgressListener {
        fun setConfirmationState(name: String, phone: String, sum:String)
        fun setSavingState()
        fun setErrorSavingState(message: String)
        fun setFinishState()
        fun setTimerTick(seconds: Long)

        fun timerFinish()
        fun hideConfirmDialog()
        fun showProgressConfirm()
        fun hideProgressConfirm()
        fun showInvalidCode()
        fun showVerificationDialog(phone:String)

    }
    interface Presenter : BaseContract.BasePresenter<View> {
        fun sendVerificationCode()
        fun resendCode()
        fun checkVerificationCode(code: String)
        fun saveReservation()
    }
}
