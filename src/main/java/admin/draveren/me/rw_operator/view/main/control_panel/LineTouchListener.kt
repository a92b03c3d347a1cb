/*
 * Turns touches on a grid view into a column index and a time of day, treating each row as an hour
 * split into 15-minute quarters. ACTION_DOWN records the start point and the cell under it.
 * ACTION_MOVE acts only after setCanMove(true): it stops the parent from scrolling, recomputes the
 * cell and reports it to moveListener. ACTION_UP lets the parent scroll again and, if moving was
 * enabled, reports the final cell to onSelectedListener before clearing the flag. The getters
 * expose the last computed values.
 */
package admin.draveren.me.rw_operator.view.main.control_panel

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import kotlin.math.floor

class LineTouchListener(
	private val columnCount: Int,
	private val rowCount: Int,
	private val enableParentScroll: (Boolean) -> Unit,
	private val moveListener: (x: Float, y: Float, column: Int, hour: Int, minutes: Int) -> Unit,
	private val onSelectedListener: (column: Int, hour: Int, minutes: Int) -> Unit
) : View.OnTouchListener {

	/**
	 * Turned on only from outside through setCanMove and cleared again on every ACTION_UP.
	 */
	private var isMove: Boolean = false
	private var column: Int = 0
	private var hours: Int = 0
	private var minutes: Int = 0
	/**
	 * Touch-down coordinates; ACTION_MOVE does not update them.
	 */
	private var startX: Float = 0f
	private var startY: Float = 0f

	fun setCanMove(canMove: Boolean) {
		isMove = canMove
	}

	fun getColumn() = column
	fun getHours() = hours
	fun getMinutes() = minutes

	fun getStartX() = startX
	fun getStartY() = startY

	@SuppressLint("ClickableViewAccessibility")
	override fun onTouch(view: View, event: MotionEvent): Boolean {

		when (event.action) {
			MotionEvent.ACTION_DOWN -> {
				// Integer division, so any leftover pixels fall into the last column or row
				// through clamping.
				val itemWidth = view.width / columnCount
				val itemHeight = view.height / rowCount

				startX = event.x
				startY = event.y

				updateData(itemWidth, itemHeight, startX, startY)
			}
			MotionEvent.ACTION_UP -> {
				enableParentScroll.invoke(true)

				if (isMove) onSelectedListener.invoke(column, hours, minutes)
				isMove = false
			}
			MotionEvent.ACTION_MOVE -> {
				// Returning false while moving is disabled leaves the gesture to the parent, so it
				// can still scroll.
				if (!isMove) return false

				enableParentScroll.invoke(false)

				val itemWidth = view.width / columnCount
				val itemHeight = view.height / rowCount

				updateData(itemWidth, itemHeight, event.x, event.y)

				moveListener.invoke(event.x, event.y, column, hours, minutes)

				return true
			}
		}
		// ACTION_DOWN and ACTION_UP return false, so the view's own touch handling still runs.
		return false
	}

	private fun updateData(itemWidth: Int, itemHeight: Int, x: Float, y: Float) {
		column = getColumnByX(itemWidth, x)
		hours = getHourByY(itemHeight, y)
		// Must run after hours is updated, because getMinutesByY compares its quarter index with
		// the new hour.
		minutes = getMinutesByY(itemHeight, y)
	}

	private fun getColumnByX(itemWidth: Int, x: Float): Int {
		// Example: width 700 and 7 columns give itemWidth 100; x 250 gives column 2, x -5 is
		// clamped to 0, and x 750 is clamped to 6.
		val column = floor(x / (itemWidth)).toInt()
		if (column > columnCount - 1) return columnCount - 1
		return if (column < 0) 0 else column
	}

	private fun getHourByY(itemHeight: Int, y: Float): Int {
		val hour = floor(y / (itemHeight)).toInt()

		if (hour < 0) return 0
		if (hour > 23) return 23

		return hour
	}

	// Each hour row is split into four 15-minute slots
	private fun getMinutesByY(itemHeight: Int, y: Float): Int {
		// Example: itemHeight 100 gives quarter height 25; y 260 gives quarter index 10, so 10 % 4
		// = 2 gives 30 minutes, and hour 2 makes the time 2:30.
		val minutes = floor(y / (itemHeight / 4)).toInt()

		var realMinutes = (minutes % 4) * 15

		// A negative y gives a negative index, and Kotlin's % keeps the sign (-1 % 4 is -1, so -15
		// minutes), so the result is clamped to 0.
		if (realMinutes < 0) realMinutes = 0

		// A slot on or after the first quarter past the reported hour shows 45, keeping the time
		// inside that hour. This happens when itemHeight / 4 rounds down or the hour is clamped at 23.
		if (minutes >= (hours + 1) * 4) {
			realMinutes = 45
		}

		return realMinutes
	}
}
