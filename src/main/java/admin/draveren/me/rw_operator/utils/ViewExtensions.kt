/*
 * Small extensions for everyday view work, such as visibility, inflation, RecyclerView last-item
 * checks, popups, text and switch listeners, bitmap cropping and an expand/collapse animation. The
 * functions share no state. Each acts only on the views or bitmap it is given.
 */
package admin.draveren.me.rw_operator.utils

import admin.draveren.me.rw_operator.R
import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Matrix
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.Switch
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton

/**
 * The getter is true only for VISIBLE. An INVISIBLE view also reads as false.
 */
var View.isVisibleOrGone: Boolean
    get() = visibility == View.VISIBLE
    set(value) {
        visibility = if (value) View.VISIBLE else View.GONE
    }

var View.isVisibleOrInvisible: Boolean
    get() = visibility == View.VISIBLE
    set(value) {
        visibility = if (value) View.VISIBLE else View.INVISIBLE
    }

/**
 * By default the parent supplies layout params but the view is not attached, which suits adapter
 * view holders.
 */
fun ViewGroup.inflateView(
    @LayoutRes layoutRes: Int,
    root: ViewGroup? = this,
    attachToRoot: Boolean = false,
): View = LayoutInflater.from(context).inflate(layoutRes, root, attachToRoot)

/**
 * Compares against the adapter's last position. With no adapter the target becomes -1.
 */
fun RecyclerView.isBottomView(view: View): Boolean =
    getChildAdapterPosition(view) == (adapter?.itemCount?.minus(1) ?: -1)

fun RecyclerView.isNotBottomView(view: View): Boolean =
    getChildAdapterPosition(view) != (adapter?.itemCount?.minus(1) ?: -1)

fun TextView.getCharText(): String = text.toString()

/**
 * Builds an unshown popup whose message wraps the given text in a description string, or the
 * empty-description string when the text is null.
 */
fun View.getDescriptionPopupWindow(text: String?): PopupWindow {
    val viewMessage = LayoutInflater.from(context)
        .inflate(R.layout.window_popup_message, null, false).apply {
            findViewById<TextView>(R.id.textViewMessage).text = context.getString(
                R.string.description_text,
                text ?: context.getString(R.string.description_empty)
            )
        }
    return PopupWindow(context).apply {
        contentView = viewMessage
        isOutsideTouchable = true
    }
}

/**
 * Only onTextChanged is forwarded, with the current text as a String. The other two callbacks are
 * no-ops.
 */
fun EditText.addTextWatcher(onTextChanged: (text: CharSequence) -> Unit) {
    this.addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {}
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            onTextChanged.invoke(s.toString())
        }

    })
}

fun EditText.clearError() {
    error = null
}

/**
 * Counts only children whose visibility is VISIBLE. Both INVISIBLE and GONE children are skipped.
 */
fun ViewGroup.getVisibleChildCount(): Int {
    var count = 0
    (0 until childCount).forEach {
        if (getChildAt(it).isVisibleOrGone) count++
    }

    return count
}

fun FloatingActionButton.showHide(visible: Boolean) {
    if (visible) show() else hide()
}

/**
 * Rotates the bitmap, cuts out the part shown in the frame and scales it to 1024x500.
 */
fun Any.cropBitmap(
    bitmap: Bitmap,
    degrees: Int,
    screenWidth: Int,
    screenHeight: Int,
    width: Int,
    height: Int,
): Bitmap {
    val matrix = Matrix()
    matrix.setRotate(degrees.toFloat())
    val rotatedBitmap: Bitmap = Bitmap.createBitmap(
        bitmap,
        0,
        0,
        bitmap.width,
        bitmap.height,
        matrix,
        true
    )
    logE("Screen: width - $screenWidth, height - $screenHeight")
    val bw = rotatedBitmap.width
    val bh = rotatedBitmap.height
    logE("Bitmap: width - $bw, height - $bh")

    // Ratio of the screen size to the frame size along each axis. For example, a 1080x1920 screen
    // with a 540x960 frame gives 2 and 2.
    val scaleX: Float = screenWidth.toFloat() / width
    val scaleY: Float = screenHeight.toFloat() / height
    logE("Scale: width - $scaleX, height - $scaleY")

    val bcx = bw / 2
    val bcy = bh / 2
    logE("Bitmap center: x - $bcx, y - $bcy")

    // The crop covers the bitmap divided by the scale and is centred. A 4000x3000 bitmap with
    // scale 2 yields 2000x1500 starting at x 1000, y 750.
    val newWidth = bw / scaleX
    val newHeight = bh / scaleY
    logE("New bitmap: width - $newWidth, height - $newHeight")

    val halfNewWidth = newWidth / 2
    val halfNewHeight = newHeight / 2
    logE("New half bitmap: width - $halfNewWidth, height - $halfNewHeight")
    logE("---")

    val x = (bcx - halfNewWidth).toInt()
    val y = (bcy - halfNewHeight).toInt()

    if (x <= rotatedBitmap.width && y <= rotatedBitmap.height) {
        val croppedBitmap = Bitmap.createBitmap(
            rotatedBitmap, x, y, newWidth.toInt(), newHeight.toInt()
        )
        // The crop is stretched to exactly 1024x500 whatever its own aspect ratio.
        val newBitmap = Bitmap.createScaledBitmap(
            croppedBitmap, 1024, 500, true
        )
        logE("NewBitmap: width - ${newBitmap.width}, height - ${newBitmap.height}")

        return newBitmap
    } else {
        logCrashlyticsError("Invalid sizes:\nx: $x and width: ${rotatedBitmap.width}\ny: $y and height: ${rotatedBitmap.height}")
        // In this branch the rotated bitmap is returned uncropped and unscaled.
        return rotatedBitmap
    }
}

/**
 * Removes the listener before setChecked so a programmatic change fires no callback, then installs
 * the given listener. Any earlier listener is replaced.
 */
fun Switch.isCheckedMute(isChecked: Boolean, checkedChangeListener: CompoundButton.OnCheckedChangeListener) {
    this.setOnCheckedChangeListener(null)
    this.setChecked(isChecked)
    this.setOnCheckedChangeListener(checkedChangeListener)
}

fun animateMoreContent(containerMore: ViewGroup, fullHeightContent: Int, durationMillis: Long, rotationView: View? = null) {
    // A positive height counts as expanded and animates to 0. Otherwise the container grows to
    // fullHeightContent.
    val isExpanded = containerMore.layoutParams.height > 0
    ValueAnimator.ofInt(containerMore.layoutParams.height, if (isExpanded) 0 else fullHeightContent).apply {
        duration = durationMillis

        addUpdateListener { animation ->
            containerMore.post {
                // Each animated value becomes the height, and requestLayout is needed for the new
                // height to take effect.
                containerMore.layoutParams.height = animation.animatedValue as Int
                containerMore.requestLayout()
            }
        }
    }.start()
    if (rotationView != null) {
        // The optional indicator turns to 180 degrees while expanding and back to 0 while
        // collapsing, over the same duration.
        ValueAnimator.ofFloat(rotationView.rotation, if (isExpanded) 0f else 180f).apply {
            duration = durationMillis

            addUpdateListener { animation ->
                rotationView.rotation = animation.animatedValue as Float
            }
        }.start()
    }
}

fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}
