/*
 * Defines the calls between the number recognition screen and its presenter. The view reports
 * clicks and the captured bitmap to the presenter. The presenter answers with view calls that
 * switch content, show the number or an error, and set the result.
 */
package admin.draveren.me.rw_operator.view.recognizenumber

import admin.draveren.me.rw_operator.view.base.BaseContract
import admin.draveren.me.rw_operator.view.base.ViewLockProgressListener
import admin.draveren.me.rw_operator.view.base.ViewProgressListener

import android.graphics.Bitmap

/**
 * Contract for the screen that photographs a car number, recognises it and returns it to the
 * caller.
 */
interface RecognizeNumberContract {

    /**
     * Besides its own calls, the view also shows progress and lock progress through the two
     * listener interfaces.
     */
    interface View : BaseContract.BaseView, ViewProgressListener, ViewLockProgressListener {
        fun setRecognizedNumber(number: String)
        fun showCaptureButton(visible: Boolean)
        fun showImageContent(bitmap: Bitmap)
        fun showCameraContent()
        fun onRecognized()
        fun clearNumber()
        fun showErrorRecognizeNumber()
        fun setResultData(recognizeData: RecognizeData)
    }

    interface Presenter : BaseContract.BasePresenter<View> {
        fun onImageCaptureClicked()
        /**
         * Takes the bitmap, its rotation in degrees, the screen size and the frame size; the
         * activity passes the screen size as the frame size too.
         */
        fun onImageCaptured(bitmap: Bitmap, degrees: Int, screenWidth: Int, screenHeight: Int, width: Int, height: Int)
        fun onRecognizeAgainClick()
        fun onNextClick(number: String)
    }
}
