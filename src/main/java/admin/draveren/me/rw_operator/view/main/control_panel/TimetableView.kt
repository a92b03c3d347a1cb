/*
 * Builds the day timetable in code: a header with the date and one label per lane, and a scroll
 * view holding an hour column beside the Grid, which lays out event stickers and the selected-time
 * mark. Callers create it through Builder, fill it with add, empty it with removeAll and react
 * through the three listener setters. Grid touches go through LineTouchListener, whose column,
 * hour and minute drive select. Positions are kept in minutes from startTime, and a 60 dp row
 * makes one minute one dp tall.
 */
package admin.draveren.me.rw_operator.view.main.control_panel

import admin.draveren.me.rw_operator.data.dto.ReservationEvent
import admin.draveren.me.rw_operator.data.dto.ServiceLaneDto
import admin.draveren.me.rw_operator.data.dto.ServiceLaneFullDto
import admin.draveren.me.rw_operator.utils.hourOfDay
import admin.draveren.me.rw_operator.utils.minutes
import admin.draveren.me.rw_operator.utils.pickDatePopup
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Day timetable: one column per lane under its header, one row per hour. Each child of the grid
 * carries its place as the tag (column, start minute, end minute from the first row).
 */
class TimetableView private constructor(context: Context, private val b: Builder) : LinearLayout(context) {

    /**
     * Receives a copy of the calendar after the user picks a new day.
     */
    interface OnDateClickListener {
        fun onDateChanged(calendar: Calendar)
    }

    /**
     * Called when an event sticker is tapped, with that sticker's lane and event.
     */
    interface OnStickerSelectedListener {
        fun onStickerSelected(lane: ServiceLaneDto, event: ReservationEvent)
    }

    /**
     * Called when the selected-time mark is tapped.
     */
    interface OnTimeClickListener {
        fun onTimeClick(lane: ServiceLaneDto, time: Time)
    }

    /**
     * There is at least one column, so the width division in Grid never divides by zero.
     */
    private val columns = b.columnCount.coerceAtLeast(1)
    /**
     * One hour per row, so at 60 dp each minute is one dp tall.
     */
    private val rowHeight = dp(60)
    /**
     * Holds the shown day; pickDate changes it, and showDate is its only reader here.
     */
    private val calendar = Calendar.getInstance()
    /**
     * Keeps the event views of each add call so that removeAll can take them out again.
     */
    private val stickers = ArrayList<Sticker>()
    private val dateView = label("", Color.WHITE)
    private val scroll = ScrollView(context)
    private val grid = Grid(context)
    /**
     * The single time mark, which is removed before a new one is placed.
     */
    private var selectedTime: TextView? = null
    private var dateClickListener: OnDateClickListener? = null
    private var stickerListener: OnStickerSelectedListener? = null
    private var timeClickListener: OnTimeClickListener? = null

    init {
        orientation = VERTICAL
        val header = LinearLayout(context).apply { setBackgroundColor(b.highlightColor) }
        dateView.setOnClickListener { pickDate() }
        // The date label is 56 dp wide, the same as the hour labels below, and the lane headers
        // share the rest of the width equally.
        header.addView(dateView, LayoutParams(dp(56), LayoutParams.MATCH_PARENT))
        b.headers.forEach { header.addView(label(it.name, Color.WHITE), LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)) }
        addView(header, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))

        val hours = LinearLayout(context).apply { orientation = VERTICAL }
        for (row in 0 until b.rowCount) {
            // With startTime 8 the rows read 08:00, 09:00 and so on.
            hours.addView(label("%02d:00".format(b.startTime + row), Color.GRAY).apply { gravity = Gravity.CENTER_HORIZONTAL },
                    LayoutParams(dp(56), rowHeight))
        }
        val body = LinearLayout(context)
        body.addView(hours)
        // The grid gets a fixed height of rowCount rows, which gives the scroll view something to
        // scroll.
        body.addView(grid, LayoutParams(0, rowHeight * b.rowCount, 1f))
        scroll.addView(body)
        addView(scroll, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))

        // The first callback passes the negation of its flag to
        // requestDisallowInterceptTouchEvent, so a true flag lets the scroll view intercept again.
        // The other two callbacks place the mark at the reported cell.
        val touch = LineTouchListener(columns, b.rowCount,
                { grid.parent.requestDisallowInterceptTouchEvent(!it) },
                { _, _, column, hour, minutes -> select(column, hour, minutes) },
                { column, hour, minutes -> select(column, hour, minutes) })
        grid.setOnTouchListener(touch)
        grid.setOnClickListener { select(touch.getColumn(), touch.getHours(), touch.getMinutes()) }
        // A long press lets the touch listener move, stops the scroll view from taking the drag
        // and marks the pressed cell. Returning true means the plain click does not also fire.
        grid.setOnLongClickListener {
            touch.setCanMove(true)
            grid.parent.requestDisallowInterceptTouchEvent(true)
            select(touch.getColumn(), touch.getHours(), touch.getMinutes())
            true
        }
        showDate()
    }

    fun setDateClickListener(listener: OnDateClickListener) {
        dateClickListener = listener
    }

    fun setOnStickerSelectEventListener(listener: OnStickerSelectedListener) {
        stickerListener = listener
    }

    fun setTimeClickListener(listener: OnTimeClickListener) {
        timeClickListener = listener
    }

    /**
     * Lanes are matched to header columns by id, and a lane missing from the headers is ignored.
     * Each event becomes a label tagged with its column and its start and end in minutes from
     * startTime. For example, with startTime 8, an event from 9:30 to 10:15 in the second lane
     * gets [1, 90, 135].
     */
    fun add(lane: ServiceLaneDto, events: List<ReservationEvent>) {
        val column = b.headers.indexOfFirst { it.id == lane.id }
        if (column < 0) return
        val sticker = Sticker()
        events.forEach { event ->
            val view = label(listOfNotNull(event.title, event.subtitle).joinToString("\n"), Color.WHITE).apply {
                setBackgroundColor(b.highlightColor)
                textSize = 12f
                tag = intArrayOf(column, minuteOf(event.startTime), minuteOf(event.endTime))
                setOnClickListener(StickerClickListener(lane, event) { l, e -> stickerListener?.onStickerSelected(l, e) })
            }
            grid.addView(view)
            sticker.addTextView(view)
            sticker.addSchedule(event)
        }
        stickers.add(sticker)
    }

    /**
     * Removes only sticker views; the selected-time mark stays until clearSelectedTime runs.
     */
    fun removeAll() {
        stickers.forEach { it.view.forEach(grid::removeView) }
        stickers.clear()
    }

    fun clearSelectedTime() {
        selectedTime?.let(grid::removeView)
        selectedTime = null
    }

    /**
     * Posted so that the scroll view's height is known after layout. With startTime 8 and the time
     * 10:30, minute is 150, and the offset puts that minute in the middle of the visible area.
     */
    fun scrollToCurrentTime() {
        scroll.post {
            val now = Calendar.getInstance()
            val minute = (now.hourOfDay - b.startTime) * 60 + now.minutes
            scroll.scrollTo(0, minute * rowHeight / 60 - scroll.height / 2)
        }
    }

    // Marks the tapped cell; a tap on the mark reports the lane and time.
    private fun select(column: Int, hour: Int, minutes: Int) {
        // The previous mark is cleared first, even when the column turns out to have no lane.
        clearSelectedTime()
        val lane = b.headers.getOrNull(column) ?: return
        // hour is a row index, so startTime is added to it; row 2 with startTime 8 shows 10
        // o'clock.
        val time = Time(b.startTime + hour, minutes)
        selectedTime = label("+ %02d:%02d".format(time.hour, time.minute), Color.WHITE).apply {
            // Keeps the highlight's RGB but sets its alpha to 0x99, e.g. 0xFF444444 becomes
            // 0x99444444.
            setBackgroundColor(b.highlightColor and 0x00FFFFFF or 0x99000000.toInt())
            // The mark always spans one hour from the chosen minute.
            tag = intArrayOf(column, hour * 60 + minutes, hour * 60 + minutes + 60)
            setOnClickListener(TimeClickListener(lane, time) { l, t -> timeClickListener?.onTimeClick(l, t) })
        }
        grid.addView(selectedTime)
    }

    private fun pickDate() {
        // The date is replaced but the time of day is kept. The listener gets a clone, so it
        // cannot change the view's own calendar.
        calendar.time.pickDatePopup(context, minDate = null) { year, month, day ->
            calendar.set(year, month, day)
            showDate()
            dateClickListener?.onDateChanged(calendar.clone() as Calendar)
        }
    }

    private fun showDate() {
        dateView.text = SimpleDateFormat("dd.MM", Locale.getDefault()).format(calendar.time)
    }

    /**
     * Minutes since the first row, e.g. 9:30 with startTime 8 gives 90; a time before startTime
     * gives a negative value.
     */
    private fun minuteOf(time: Time) = (time.hour - b.startTime) * 60 + time.minute

    private fun label(text: String?, color: Int) = TextView(context).apply {
        this.text = text
        setTextColor(color)
        gravity = Gravity.CENTER
        setPadding(dp(2), dp(4), dp(2), dp(4))
    }

    /**
     * Converts dp to pixels and drops the fraction.
     */
    private fun dp(value: Int) = (value * resources.displayMetrics.density).toInt()

    /**
     * Places every child from its IntArray tag of column, start minute and end minute, and draws
     * the grid lines; each child must carry such a tag.
     */
    private inner class Grid(context: Context) : ViewGroup(context) {
        private val paint = Paint().apply { color = Color.LTGRAY }

        init {
            // ViewGroup skips onDraw by default, and this turns drawing back on so the lines
            // appear.
            setWillNotDraw(false)
        }

        // Left, top, right, bottom of a slot; a slot is at least 15 minutes tall.
        private fun place(slot: IntArray, width: Int) = intArrayOf(
                slot[0] * width / columns + 1, slot[1] * rowHeight / 60 + 1,
                (slot[0] + 1) * width / columns - 1, maxOf(slot[2], slot[1] + 15) * rowHeight / 60 - 1)

        // Width comes from the spec and height is fixed to all rows, and each child is measured
        // exactly to its slot. With a 300 px width, 3 columns and 60 px rows, slot [1, 90, 135]
        // spans 101 to 199 across and 91 to 134 down; the one-pixel insets keep the lines visible.
        // A 5-minute slot [1, 90, 95] still reaches down to 104.
        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), rowHeight * b.rowCount)
            for (i in 0 until childCount) {
                val p = place(getChildAt(i).tag as IntArray, measuredWidth)
                // Sizes are clamped at zero when the width is too small for the insets.
                getChildAt(i).measure(MeasureSpec.makeMeasureSpec((p[2] - p[0]).coerceAtLeast(0), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec((p[3] - p[1]).coerceAtLeast(0), MeasureSpec.EXACTLY))
            }
        }

        // Calls place again with the laid-out width, so each child lands on the slot it was
        // measured for.
        override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, bottom: Int) {
            for (i in 0 until childCount) {
                val p = place(getChildAt(i).tag as IntArray, width)
                getChildAt(i).layout(p[0], p[1], p[2], p[3])
            }
        }

        override fun onDraw(canvas: Canvas) {
            // Draws rowCount + 1 horizontal lines and columns + 1 vertical lines, so the outer
            // edges are drawn too.
            for (row in 0..b.rowCount) canvas.drawLine(0f, (row * rowHeight).toFloat(), width.toFloat(), (row * rowHeight).toFloat(), paint)
            for (column in 0..columns) {
                val x = (column * width / columns).toFloat()
                canvas.drawLine(x, 0f, x, height.toFloat(), paint)
            }
        }
    }

    /**
     * The defaults are a dark gray highlight, 24 rows from hour 0, one column and no lanes. The
     * column count and the lane list are set separately: grid lines follow the column count, while
     * headers, stickers and taps follow the lane list.
     */
    class Builder(private val context: Context) {
        internal var highlightColor = Color.DKGRAY
        internal var rowCount = 24
        internal var startTime = 0
        internal var columnCount = 1
        internal var headers: List<ServiceLaneFullDto> = listOf()

        fun setHeaderHighlightColor_2(color: Int) = apply { highlightColor = color }
        fun setRowCount_2(count: Int) = apply { rowCount = count }
        fun setStartTime_2(hour: Int) = apply { startTime = hour }
        fun setColumnCount_2(count: Int) = apply { columnCount = count }
        fun setHeaderTitle(lanes: List<ServiceLaneFullDto>) = apply { headers = lanes }
        fun build() = TimetableView(context, this)
    }
}
