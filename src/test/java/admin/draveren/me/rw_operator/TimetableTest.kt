/*
 * Robolectric tests of the control panel's timetable. Each test sets App.TAXI_APPLICATION to
 * false, calls signIn, clicks the control panel button, and takes the TimetableView as the only
 * child of the content container. Stickers are the TextView children of the inner view whose
 * class's simple name is "Grid", and they are found by a plate contained in their text. The tests
 * cover refresh from the menu and after the main looper runs 15 seconds, switching day through the
 * date picker, an event ten minutes before a month's first, opening details from a sticker, and
 * tapping empty time.
 */
package admin.draveren.me.rw_operator

import admin.draveren.me.rw_operator.view.main.MainActivity
import admin.draveren.me.rw_operator.view.main.control_panel.TimetableView
import admin.draveren.me.rw_operator.view.reservationedit.ReservationActivity
import admin.draveren.me.rw_operator.view.reservationsdetails.ReservationDetailsActivity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

class TimetableTest : AppTestBase() {

    private fun MainActivity.timetable(): TimetableView {
        // The cast on the next line needs the timetable to be the container's single child, so the
        // test waits for exactly one child first.
        waitUntil { findViewById<ViewGroup>(R.id.contentContainer)?.childCount == 1 }
        return findViewById<ViewGroup>(R.id.contentContainer).getChildAt(0) as TimetableView
    }

    /** The grid holding stickers: the view whose children carry their slot as the tag. */
    private fun TimetableView.grid() = all { it.javaClass.simpleName == "Grid" }.first() as ViewGroup

    /**
     * Every grid child is cast to TextView, so a child of any other type fails with
     * ClassCastException.
     */
    private fun TimetableView.stickers() = grid().let { g -> (0 until g.childCount).map { g.getChildAt(it) as TextView } }

    /**
     * Uses contains, so a plate that is part of a longer plate also matches. Gives null when no
     * sticker matches.
     */
    private fun TimetableView.sticker(plate: String) = stickers().firstOrNull { it.text.contains(plate) }

    private fun openPanel(): MainActivity {
        App.TAXI_APPLICATION = false
        val main = signIn()
        main.click(R.id.buttonControlPanel)
        return main
    }

    /**
     * The timetable's first child's first child is clicked as the date button. Calendar.MONTH
     * counts from 0, as DatePickerDialog.updateDate does, so the month passes straight through.
     */
    private fun pickDate(t: TimetableView, c: Calendar) {
        (t.getChildAt(0) as ViewGroup).getChildAt(0).performClick()
        val d = ShadowDialog.getLatestDialog() as DatePickerDialog
        d.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH))
        // The date is applied only when the positive button is clicked.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    @Test
    fun timetableShowsDayEventsAndRefreshes() {
        val main = openPanel()
        val t = main.timetable()
        // The two plates are expected in the data before any reservation is added.
        waitUntil { t.sticker("A123BC77") != null && t.sticker("B456OP199") != null }
        reserve(3, minutesFromNow(-10))
        val toolbar = main.findViewById<Toolbar>(R.id.toolbar)
        idle()
        // performIdentifierAction gives false when no visible item has that id, so this also
        // checks that the refresh item is present.
        assertTrue(toolbar.menu.performIdentifierAction(R.id.menuRefresh, 0))
        waitUntil { t.stickers().size == 3 }
        reserve(3, minutesFromNow(-20))
        // No refresh is triggered here, so the fourth sticker must appear after the looper
        // advances 15 seconds.
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS)
        waitUntil { t.stickers().size == 4 }
        // Noon keeps the event well inside tomorrow whatever the current time. The minutes are not
        // reset: run at 23:50, this gives tomorrow at 12:50.
        val tomorrow = Calendar.getInstance().apply { add(Calendar.DATE, 1); set(Calendar.HOUR_OF_DAY, 12) }
        reserve(2, tomorrow.time)
        pickDate(t, tomorrow)
        waitUntil { t.stickers().size == 1 }
    }

    @Test
    fun eventFromLastDayOfMonthStartsAtMidnightOfTheFirst() {
        val main = openPanel()
        val t = main.timetable()
        // add clamps the day, so on 31 January this gives 28 or 29 February before the day is set
        // to 1. That is still the first of the next month. Seconds are not reset.
        val first = Calendar.getInstance().apply { add(Calendar.MONTH, 1); set(Calendar.DAY_OF_MONTH, 1); set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0) }
        // Ten minutes before that midnight, for example 31 March 23:50 when first is 1 April
        // 00:00.
        reserve(3, Date(first.timeInMillis - 10 * 60000L))
        pickDate(t, first)
        waitUntil { t.stickers().size == 1 }
        // The tag's second element is expected to be 0, the top of the picked day's grid.
        assertEquals(0, (t.stickers()[0].tag as IntArray)[1])
    }

    @Test
    fun stickerOpensReservationDetails() {
        val main = openPanel()
        val t = main.timetable()
        waitUntil { t.sticker("A123BC77") != null }
        t.sticker("A123BC77")!!.performClick()
        assertEquals(ReservationDetailsActivity::class.java.name, nextStarted(main).component!!.className)
    }

    @Test
    fun tapOnEmptyTimeOpensWizardAtThatTime() {
        val main = openPanel()
        val t = main.timetable()
        val grid = t.grid()
        // Before layout the height is 0, which would put y at 0.
        waitUntil { grid.height > 0 && grid.width > 0 }
        // Treats the grid height as 24 equal hours. With a height of 2400, y is 350, which is
        // 03:30.
        val y = grid.height / 24f * 3.5f
        val now = SystemClock.uptimeMillis()
        // x is at five sixths of the width, and the test expects no sticker there. The down and up
        // events at the same point, 50 ms apart, make a tap.
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, grid.width / 6f * 5, y, 0))
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, grid.width / 6f * 5, y, 0))
        idle()
        val mark = t.stickers().first { it.text.startsWith("+") }
        assertEquals("+ 03:30", mark.text)
        mark.performClick()
        val wizard = nextStarted(main)
        assertEquals(ReservationActivity::class.java.name, wizard.component!!.className)
        // single() throws unless the wizard intent carries exactly one Date extra.
        val time = wizard.extras!!.keySet().mapNotNull { wizard.extras!!.get(it) as? Date }.single()
        // The hour is read in the default time zone, matching the "+ 03:30" label.
        assertEquals(3, Calendar.getInstance().apply { this.time = time }.get(Calendar.HOUR_OF_DAY))
    }
}
