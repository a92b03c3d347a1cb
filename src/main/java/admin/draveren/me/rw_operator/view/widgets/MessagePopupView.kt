/*
 * A FrameLayout holding one message TextView, whose text can come from the first MessagePopupView
 * styleable attribute in XML or from setText. Callers toggle it between VISIBLE and GONE, and
 * hideParticipationDialogInfo shrinks any given view's height to zero over 700 ms.
 */
package admin.draveren.me.rw_operator.view.widgets

import admin.draveren.me.rw_operator.R
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

class MessagePopupView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.view_message_popup, this)
        attrs?.let {
            val typedArray =
                context.theme.obtainStyledAttributes(attrs, R.styleable.MessagePopupView, 0, 0)
            // Index 0 is the first attribute declared in the MessagePopupView styleable, and the
            // TypedArray is recycled as soon as it is read.
            val text = typedArray.getText(0)
            typedArray.recycle()
            findViewById<TextView>(R.id.textViewMessage).text = text
        }
    }

    /**
     * Showing is on by default, so setText(msg) both updates and reveals the popup; pass show =
     * false to change the text while it stays hidden.
     */
    fun setText(charSequence: CharSequence, show: Boolean = true) {
        findViewById<TextView>(R.id.textViewMessage).text = charSequence
        if (show) show()
    }

    // Animates the given view's height down to zero
    fun hideParticipationDialogInfo(view: View) {
        val valueAnimator = ValueAnimator.ofInt(view.height, 0)
        valueAnimator.duration = 700
        valueAnimator.addUpdateListener { animator: ValueAnimator ->
            val params = view.layoutParams
            params.height = animator.animatedValue as Int
            view.requestLayout()
        }
        valueAnimator.start()
    }

    fun show() {
        visibility = VISIBLE
    }

    fun hide() {
        visibility = GONE
    }
}
