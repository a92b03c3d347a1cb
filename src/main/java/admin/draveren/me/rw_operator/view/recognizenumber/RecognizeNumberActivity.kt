/*
 * Photographs a car number, shows the result for editing and returns it to the caller. The
 * take-photo button tells the presenter first and then opens the system camera. The camera's
 * thumbnail comes back through onActivityResult and goes to presenter.onImageCaptured; a cancelled
 * or empty capture only restores the capture button. The presenter then calls the View methods
 * below to switch between camera and photo, show the number or an error, and finally
 * setResultData. Next sends the trimmed field text to the presenter, so an operator can correct or
 * type the number by hand.
 */
package admin.draveren.me.rw_operator.view.recognizenumber

import admin.draveren.me.rw_operator.R
import admin.draveren.me.rw_operator.di.providers.RecognizeProvider
import admin.draveren.me.rw_operator.view.base.BaseMvpActivity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.provider.MediaStore
import android.view.View

import kotlinx.android.synthetic.main.activity_recognize_number.*

class RecognizeNumberActivity : BaseMvpActivity<RecognizeNumberContract.View, RecognizeNumberContract.Presenter>(),
        RecognizeNumberContract.View {

    // TAG prefixes the result extra's key, which keeps it distinct from other screens' extras.
    companion object {
        private val TAG = RecognizeNumberActivity::class.java.simpleName
        /**
         * The request code that onActivityResult checks to pick out the camera's answer.
         */
        private const val REQUEST_CODE_IMAGE_CAPTURE = 731

        /**
         * The caller reads the RecognizeData (taxi or default) from this extra of a RESULT_OK.
         */
        val RESULT_RECOGNIZE_DATA = "$TAG-RESULT_RECOGNIZE_DATA"

        /**
         * The caller starts this intent for a result and reads RESULT_RECOGNIZE_DATA from the
         * returned intent.
         */
        fun getIntent(context: Context) = Intent(context, RecognizeNumberActivity::class.java)
    }

    // The presenter comes from the recognize subcomponent; clearInjects drops that subcomponent
    // through RecognizeProvider.clear.
    override fun initInjects() = RecognizeProvider.getRecognizeSubcomponent().inject(this)

    override fun clearInjects() = RecognizeProvider.clear()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initListeners, because the synthetic view properties
        // resolve against this content view.
        setContentView(R.layout.activity_recognize_number)
        initListeners()
    }

    private fun initListeners() {
        toolbar.setNavigationOnClickListener { onBackPressed() }
        buttonTakePhoto.setOnClickListener {
            // The presenter is told before the camera opens, while the activity is still in front.
            presenter.onImageCaptureClicked()
            // The camera app returns the picture as a thumbnail in the "data" extra
            startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CODE_IMAGE_CAPTURE)
        }
        buttonRecognizeAgain.setOnClickListener { presenter.onRecognizeAgainClick() }
        // Surrounding spaces are dropped, so " A123BC " reaches the presenter as "A123BC".
        buttonNext.setOnClickListener { presenter.onNextClick(editTextCarNumber.text.toString().trim()) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // super runs first for every result; results for other request codes stop here.
        if (requestCode != REQUEST_CODE_IMAGE_CAPTURE) return
        // A missing intent, missing extras or missing "data" key all give a null bitmap.
        val bitmap = data?.extras?.get("data") as Bitmap?
        if (resultCode == Activity.RESULT_OK && bitmap != null) {
            // The whole picture is the frame: screen and frame sizes are equal, so nothing is cut
            val metrics = resources.displayMetrics
            // Rotation is passed as 0, and the frame size repeats the screen size.
            presenter.onImageCaptured(bitmap, 0, metrics.widthPixels, metrics.heightPixels, metrics.widthPixels, metrics.heightPixels)
        } else {
            // A cancelled capture or a missing thumbnail hides any progress and shows the capture
            // button again, so the operator can retry.
            hideProgress()
            showCaptureButton(true)
        }
    }

    override fun setRecognizedNumber(number: String) {
        // A new number hides any earlier recognition error.
        textViewErrorRecognize.visibility = View.GONE
        editTextCarNumber.setText(number)
    }

    override fun showCaptureButton(visible: Boolean) {
        buttonTakePhoto.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun showImageContent(bitmap: Bitmap) {
        imageViewPhoto.setImageBitmap(bitmap)
        imageViewPhoto.visibility = View.VISIBLE
        // The photo takes the place of the camera area.
        contentCamera.visibility = View.GONE
    }

    override fun showCameraContent() {
        imageViewPhoto.visibility = View.GONE
        // The retry button is hidden until the next recognition finishes or fails.
        buttonRecognizeAgain.visibility = View.GONE
        contentCamera.visibility = View.VISIBLE
        showCaptureButton(true)
    }

    override fun onRecognized() {
        buttonRecognizeAgain.visibility = View.VISIBLE
    }

    // Reusing setRecognizedNumber with an empty string also hides the error text.
    override fun clearNumber() = setRecognizedNumber("")

    override fun showErrorRecognizeNumber() {
        // On failure the retry button is shown as well, so the operator is not left without an
        // action.
        textViewErrorRecognize.visibility = View.VISIBLE
        buttonRecognizeAgain.visibility = View.VISIBLE
    }

    override fun setResultData(recognizeData: RecognizeData) {
        // Only records RESULT_OK and the data; nothing here finishes the activity.
        setResult(Activity.RESULT_OK, Intent().putExtra(RESULT_RECOGNIZE_DATA, recognizeData))
    }
}
