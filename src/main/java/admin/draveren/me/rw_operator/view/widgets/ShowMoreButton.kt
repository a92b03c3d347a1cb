/*
 * A button that switches between collapsed and expanded on each invalidateState call, showing the
 * show-less label with an up arrow or the show-more label with a down arrow at its end side.
 */
package admin.draveren.me.rw_operator.view.widgets

import admin.draveren.me.rw_operator.R
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

class ShowMoreButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatButton(context, attrs, defStyleAttr) {

    private var isExpanded: Boolean = false

    fun invalidateState() {
        // The state starts collapsed, so the first call switches to the expanded look; until then
        // the label comes from XML.
        isExpanded = !isExpanded
        val arrow: Drawable?
        if (isExpanded) {
            arrow = context.getDrawable(R.drawable.ic_arrow_up_blue)
            text = context.getString(R.string.show_less_label)
        } else {
            arrow = context.getDrawable(R.drawable.ic_arrow_down_blue)
            text = context.getString(R.string.show_more_label)
        }
        setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, arrow, null)
    }
}
