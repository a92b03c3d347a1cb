/*
 * Turns a captured camera frame into a recognized car number and hands the result back to the
 * view. The frame goes through cropBitmap on IO and is shown, then the interactor recognizes it
 * and each result is kept in photos. On next, the number is searched as a taxi, and the view gets
 * taxi or default data with a copy of all photos, then exits. The processingRecognize flag lets
 * cancel report an error only while recognition is running.
 */
package admin.draveren.me.rw_operator.view.recognizenumber

import admin.draveren.me.rw_operator.business.interactors.recognize.RecognizeInteractor
import admin.draveren.me.rw_operator.data.dto.PhotoDto
import admin.draveren.me.rw_operator.data.dto.TaxiDto
import admin.draveren.me.rw_operator.data.exceptions.TaxiCarNotFound
import admin.draveren.me.rw_operator.utils.IO
import admin.draveren.me.rw_operator.utils.UI
import admin.draveren.me.rw_operator.utils.cropBitmap
import admin.draveren.me.rw_operator.utils.logD
import admin.draveren.me.rw_operator.view.base.BaseMvpPresenter

import android.graphics.Bitmap

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RecognizeNumberPresenter(
    private val recognizeInteractor: RecognizeInteractor
) : BaseMvpPresenter<RecognizeNumberContract.View>(),
    RecognizeNumberContract.Presenter {

    /**
     * True only while recognizeNumber runs; the finally block clears it even when recognition
     * fails or is cancelled.
     */
    private var processingRecognize = false

    /**
     * Gets one entry per completed recognition and is never cleared here, so a retry appends more
     * entries and all of them are sent on next.
     */
    private val photos = mutableListOf<PhotoDto>()

    override fun onCreate() {
        super.onCreate()
        view.setRecognizedNumber("")
    }

    override fun onImageCaptureClicked() {
        view.showProgress()
        view.showCaptureButton(false)
    }

    override fun onImageCaptured(
        bitmap: Bitmap,
        degrees: Int,
        screenWidth: Int,
        screenHeight: Int,
        width: Int,
        height: Int
    ) {
        // Failures in cropping or recognition end up here; the block reports a recognition error
        // and hides the progress.
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            handleThrowable(throwable) {
                view.showErrorRecognizeNumber()
                view.hideProgress()
            }
        }
        launch(UI + exceptionHandler) {
            view.showProgress()

            val correctlyRotatedBitmap = withContext(IO) {
                cropBitmap(
                    bitmap,
                    degrees,
                    screenWidth,
                    screenHeight,
                    width,
                    height
                )
            }
            view.showImageContent(correctlyRotatedBitmap)

            processingRecognize = true
            val recognizeNumberResult = try {
                withContext(IO) {
                    recognizeInteractor.recognizeNumber(correctlyRotatedBitmap)
                }
            } finally {
                processingRecognize = false
            }

            // Stored even when carNumber is null, so failed readings still count toward the photos
            // sent on next.
            photos.add(recognizeNumberResult)
            view.onRecognized()

            view.hideProgress()

            val recognizedCarNumber = recognizeNumberResult.carNumber
            if (recognizedCarNumber != null) {
                view.setRecognizedNumber(recognizedCarNumber)
            } else {
                view.showErrorRecognizeNumber()
            }
        }
    }

    override fun onRecognizeAgainClick() {
        cancel()
        view.hideProgress()
        view.clearNumber()
        view.showCameraContent()
    }

    override fun onNextClick(number: String) {
        logD(this, "Recognized: $number and size of photos: ${photos.size}")
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            handleThrowable(throwable)
            view.hideLockProgress()
        }
        launch(UI + exceptionHandler) {
            view.showLockProgress()

            // TaxiCarNotFound becomes an empty history, which picks DefaultRecognizedData below
            // instead of going to the error handler.
            val rentalHistory = try {
                withContext(IO) { recognizeInteractor.searchTaxi(number) }
            } catch (e: TaxiCarNotFound) {
                emptyList<TaxiDto>()
            }
            // A snapshot, so later changes to the presenter's list do not alter the data handed to
            // the view.
            val photos = ArrayList(this@RecognizeNumberPresenter.photos)

            val recognizedData = if (rentalHistory.isNotEmpty()) {
                TaxiRecognizedData(number, photos, rentalHistory)
            } else {
                DefaultRecognizedData(number, photos)
            }

            view.hideLockProgress()
            view.setResultData(recognizedData)
            view.exit()
        }
    }

    override fun cancel() {
        view.hideProgress()
        // Read before super.cancel, so a recognition still in flight is reported as an error.
        if (processingRecognize) view.showErrorRecognizeNumber()
        super.cancel()
    }
}
