/*
 * Paints a colored background and a delete icon behind a row while it is swiped left or right. On
 * each frame, onChildDraw compares dX with the previous frame's value to find the direction, draws
 * the background and icon on that side, and then lets the base class move the row. onSwiped resets
 * the stored offset.
 */
package admin.draveren.me.rw_operator.view.base

import admin.draveren.me.rw_operator.R

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * A drag flag of 0 means rows cannot be reordered, and the swipe flags allow both LEFT and RIGHT.
 */
abstract class SwipeToDeleteCallback(context: Context)
    : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT) {

    private var swipeDir: Int? = null
    private var previousDx: Float = 0f
    /**
     * The !! throws during construction if the drawable cannot be loaded.
     */
    private val deleteIcon = ContextCompat.getDrawable(context, R.drawable.ic_delete_white_24)!!
    private val intrinsicWidth = deleteIcon.intrinsicWidth
    private val intrinsicHeight = deleteIcon.intrinsicHeight
    private var background = ColorDrawable(ContextCompat.getColor(context, R.color.removeItem))
    private val clearPaint = Paint().apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR) }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        return false
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        previousDx = 0.0f
    }

    override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
        // Remember the swipe direction whenever dX crosses zero
        if (previousDx <= 0.0f && dX > 0.0f) {
            swipeDir = ItemTouchHelper.RIGHT
        } else if (previousDx >= 0.0f && dX < 0.0f) {
            swipeDir = ItemTouchHelper.LEFT
        }

        val itemView = viewHolder.itemView
        val itemHeight = itemView.bottom - itemView.top

        // When the row is back at rest and not touched, nothing is painted and the CLEAR paint
        // wipes the strip at the right edge. previousDx is still updated here, so the next drag
        // can detect its direction.
        if (dX == 0.0f && !isCurrentlyActive) {
            clearCanvas(c, itemView.right + dX, itemView.top.toFloat(), itemView.right.toFloat(), itemView.bottom.toFloat())

            previousDx = dX
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
            return
        }

        // If no direction has been recorded yet, the row is drawn as a right swipe.
        val swipingLeft = swipeDir?.let { dir ->
            dir == ItemTouchHelper.LEFT
        } ?: false
        // For a row spanning 0 to 1080, swiping left with dX = -120 fills 960 to 1080, and swiping
        // right with dX = 120 fills 0 to 120.
        val backgroundLeft = if (swipingLeft) (itemView.right + dX.toInt()) else itemView.left
        val backgroundRight = if (swipingLeft) itemView.right else (itemView.left + dX.toInt())
        background.setBounds(backgroundLeft, itemView.top, backgroundRight, itemView.bottom)
        background.draw(c)

        // The icon is centered vertically, and the same gap is used as its margin from the
        // uncovered edge. For example, a 72 px row with a 24 px icon gives an offset of 24.
        val deleteIconTop = itemView.top + (itemHeight - intrinsicHeight) / 2
        val deleteIconMargin = (itemHeight - intrinsicHeight) / 2
        val deleteIconLeft = if (swipingLeft) itemView.right - deleteIconMargin - intrinsicWidth else itemView.left + deleteIconMargin
        val deleteIconRight = if (swipingLeft) itemView.right - deleteIconMargin else itemView.left + deleteIconMargin + intrinsicWidth
        val deleteIconBottom = deleteIconTop + intrinsicHeight

        deleteIcon.setBounds(deleteIconLeft, deleteIconTop, deleteIconRight, deleteIconBottom)
        deleteIcon.draw(c)

        previousDx = dX
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }

    private fun clearCanvas(c: Canvas?, left: Float, top: Float, right: Float, bottom: Float) {
        c?.drawRect(left, top, right, bottom, clearPaint)
    }
}
