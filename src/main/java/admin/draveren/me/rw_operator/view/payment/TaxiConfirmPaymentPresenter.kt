/*
 * Drives a taxi wash order from optional payment confirmation to a saved reservation. On create, a
 * taxi that requires confirmation gets a confirmation screen with the driver name, the last four
 * phone digits and the summed service price; any other taxi has its reservation saved at once.
 * Confirmation runs in order: request a code, which stores the confirmation id and starts a
 * one-minute timer, then check the entered code, and a confirmed check saves the reservation with
 * that id. Network and interactor calls run on the IO context, view updates on the UI context, and
 * failures go to handleThrowable.
 */
package admin.draveren.me.rw_operator.view.payment

import admin.draveren.me.rw_operator.business.interactors.reservation.taxi.ReservationTaxiInteractor
import admin.draveren.me.rw_operator.data.dto.ServiceLaneDto
import admin.draveren.me.rw_operator.data.dto.TaxiDto
import admin.draveren.me.rw_operator.data.dto.WashServiceDto
import admin.draveren.me.rw_operator.data.repository.network.NetworkRepository
import admin.draveren.me.rw_operator.data.repository.session.SessionRepository
import admin.draveren.me.rw_operator.utils.getIO
import admin.draveren.me.rw_operator.utils.getUI
import admin.draveren.me.rw_operator.utils.logE
import admin.draveren.me.rw_operator.view.base.BaseMvpPresenter

import android.os.CountDownTimer

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TaxiConfirmPaymentPresenter(
    val reservationTaxiInteractor: ReservationTaxiInteractor,
    val services: List<WashServiceDto>,
    val taxiDto: TaxiDto,
    val serviceLaneDto: ServiceLaneDto,
    val networkRepository: NetworkRepository,
    val sessionRepository: SessionRepository
) : BaseMvpPresenter<TaxiConfirmPaymentContract.View>(), TaxiConfirmPaymentContract.Presenter {

    /**
     * Stays null until a code request succeeds, and saveReservation passes it as it stands, null
     * included.
     */
    internal var paymentConfirmationId: Int? = null
    /**
     * Non-null only while a countdown runs, so a resend during a running countdown does not start
     * a second one.
     */
    private var timer: CountDownTimer? = null

    override fun onCreate() {
        super.onCreate()
        if (taxiDto.requiresPaymentConfirmation){
            view.setConfirmationState(
                taxiDto.taxiDriverName,
                taxiDto.phoneLast4Digits,
                services.map { it.price }.sum().toString()
            )
        }else{
            saveReservation()
        }
    }

    /**
     * isResend only decides whether the dialog opens, since on a resend it is already shown.
     */
    private fun getVerificationCode(isResend: Boolean){
        val exceptionHandler = CoroutineExceptionHandler { _, exception ->
            handleThrowable(exception)
        }
        launch(getUI() + exceptionHandler){
            val data = withContext(getIO()){
                networkRepository.getConfirmationCode(
                    taxiDto.userId,
                    taxiDto.taxiCarId,
                    taxiDto.carModelId,
                    services
                )
            }
            // Replaces the id from any earlier request, so the next check uses the newest code's
            // id.
            paymentConfirmationId = data.payment_confirmation_id
            if (!isResend){
                view.showVerificationDialog(taxiDto.phoneLast4Digits)
            }
            startTimer()
        }
    }

    override fun sendVerificationCode() {
        getVerificationCode(false)
    }

    override fun resendCode() {
        getVerificationCode(true)
    }

    override fun checkVerificationCode(verificationCode: String) {
        val exceptionHandler = CoroutineExceptionHandler { _, exception ->
            handleThrowable(exception)
            // Hiding here is needed because a throw skips the hide at the end of the block.
            view.hideProgressConfirm()
        }
        launch(getUI() + exceptionHandler) {
            view.showProgressConfirm()
            val data = withContext(getIO()){
                networkRepository.sendConfirmDriverTaxiPayment(
                    paymentConfirmationId!!,
                    services.map { it.price }.sum().toFloat(),
                    verificationCode)
            }
            if (data.confirmed){
                logE("Save reservation!")
                saveReservation()
                view.hideConfirmDialog()
            }else{
                // The dialog stays open, so the user can enter the code again.
                view.showInvalidCode()
            }
            view.hideProgressConfirm()
        }
    }

    override fun saveReservation() {
        val exceptionHandler = CoroutineExceptionHandler { _, exception ->
            handleThrowable(exception) { view.setErrorSavingState(it.localizedMessage ?: it.toString()) }
        }
        launch(getUI() + exceptionHandler) {
            view.setSavingState()
            withContext(getIO()) {
                reservationTaxiInteractor.saveReservation(
                    serviceLaneDto.id,
                    services,
                    paymentConfirmationId
                )
            }
            view.hideProgress()
            view.setFinishState()
        }
    }

    // One-minute countdown, ticking the remaining seconds to the view
    internal fun startTimer(){
        if (timer == null){
            // Runs for 60000 ms with 1000 ms ticks, and each tick sends whole seconds by integer
            // division, e.g. 59999 ms gives 59.
            timer = object : CountDownTimer(60000, 1000){
                override fun onFinish() {
                    // Clearing the field lets a later startTimer build a fresh countdown.
                    timer = null
                    view.timerFinish()
                }

                override fun onTick(millisUntilFinished: Long) {
                    view.setTimerTick(millisUntilFinished/1000)
                }
            }
            timer?.start()
        }
    }

    override fun onStop() {
        super.onStop()
        // Cancelling stops ticks from reaching the view while stopped, and the view is then told
        // the timer finished, as on a natural finish.
        timer?.cancel()
        timer = null
        view.timerFinish()
    }

}
