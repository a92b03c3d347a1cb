/*
 * Covers the history, statistics and settings screens that MainActivity's menu buttons open. Small
 * helpers read a fragment's view: rows counts a list's adapter items, shown checks visibility,
 * text reads a TextView, and swipe calls the SwipeRefreshLayout's private listener to run a
 * pull-to-refresh. Most tests sign in, open a screen with open, and then change server state
 * through the network repository or StubServer and wait for the screen to follow. The history,
 * statistics and settings providers are cleared before each test.
 */
package admin.draveren.me.rw_operator

import admin.draveren.me.rw_operator.data.repository.session.SessionRepositoryImpl
import admin.draveren.me.rw_operator.di.ComponentProvider
import admin.draveren.me.rw_operator.di.providers.HistoryProvider
import admin.draveren.me.rw_operator.di.providers.SettingsProvider
import admin.draveren.me.rw_operator.di.providers.StatisticsProvider
import admin.draveren.me.rw_operator.view.main.LocaleUtil
import admin.draveren.me.rw_operator.view.main.MainActivity
import admin.draveren.me.rw_operator.view.main.history.HistoryFragment
import admin.draveren.me.rw_operator.view.main.history.tab.HistoryTabFragment
import admin.draveren.me.rw_operator.view.main.settings.SettingsFragment
import admin.draveren.me.rw_operator.view.main.statistics.cashshift.StatisticsCashShiftFragment
import admin.draveren.me.rw_operator.view.print.CashShitRequestActivity
import admin.draveren.me.rw_operator.view.reservationsdetails.ReservationDetailsActivity
import android.app.Activity
import android.view.View
import android.widget.CompoundButton
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.gson.JsonParser
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowDialog
import stubs.server.StubServer

class HistoryStatisticsSettingsTest : AppTestBase() {

    @Before
    fun clearProviders() {
        HistoryProvider.clear(); StatisticsProvider.clear(); SettingsProvider.clear()
    }

    /**
     * Both are getters, so every use fetches the repository again and builds a new
     * SessionRepositoryImpl over app.
     */
    private val net get() = ComponentProvider.getRepositoryComponent().getNetRepository()
    private val session get() = SessionRepositoryImpl(app)

    /**
     * Clicks the menu button, takes the first fragment of type T from the manager and waits until
     * its view exists, so callers can use requireView at once.
     */
    private inline fun <reified T : Fragment> MainActivity.open(button: Int): T {
        click(button)
        return supportFragmentManager.fragments.filterIsInstance<T>().first().also { f -> waitUntil { f.view != null } }
    }

    private fun Fragment.rows(id: Int = R.id.reservationsRv) = requireView().findViewById<RecyclerView>(id).adapter!!.itemCount
    private fun Fragment.shown(id: Int) = requireView().findViewById<View>(id).visibility == View.VISIBLE
    private fun Fragment.text(id: Int) = requireView().findViewById<TextView>(id).text.toString()
    /**
     * Reads the private mListener field by reflection and calls onRefresh on it, which runs the
     * refresh handler without a touch gesture.
     */
    private fun Fragment.swipe() = (SwipeRefreshLayout::class.java.getDeclaredField("mListener")
        .apply { isAccessible = true }.get(requireView().findViewById(R.id.swipeRefreshLayout)) as SwipeRefreshLayout.OnRefreshListener).onRefresh()

    private fun openHistory(): List<HistoryTabFragment> {
        // The tests treat the three tabs, in order, as future, ongoing and past.
        val tabs = signIn().open<HistoryFragment>(R.id.buttonHistory).tabs
        waitUntil { tabs.all { it.view != null } }
        return tabs
    }

    @Test
    fun historyTabsSearchAndRefresh() {
        val (future, ongoing, past) = openHistory()
        // Starting data: one ongoing and one past reservation, while the future tab shows its
        // empty-data text.
        waitUntil { ongoing.rows() == 1 && past.rows() == 1 && future.shown(R.id.textViewEmptyDataset) }
        val search = past.requireView().findViewById<SearchView>(R.id.searchView)
        // A query that matches nothing must empty the past tab and show the empty text; clearing
        // the query without submitting must bring the row back.
        search.setQuery("no such car", true)
        waitUntil { past.rows() == 0 && past.shown(R.id.textViewEmptyDataset) }
        search.setQuery("", false)
        waitUntil { past.rows() == 1 && !past.shown(R.id.textViewEmptyDataset) }
        // Cancels the one ongoing reservation on the server, then refreshes, so the tab has to
        // reload before the row disappears.
        val id = runBlocking { net.getOngoingReservations(session.session, 1, 1, 1, null, null, null) }.data!!.first().id
        runBlocking { net.cancelReservation(id) }
        ongoing.swipe()
        waitUntil { ongoing.rows() == 0 && ongoing.shown(R.id.textViewEmptyDataset) }
    }

    /** With 29 more past reservations (two pages of history), the past tab at its first page. */
    private fun openPastPages(): HistoryTabFragment {
        // Adds 29 completed reservations on lane 3, each starting 60 minutes before the previous
        // one: i = 0 starts 600 minutes ago and i = 28 starts 2280 minutes ago. Together with the
        // existing one that makes 30, which with the 25 rows the first load waits for means one
        // full page and one page of 5.
        restartServer { db ->
            repeat(29) { i ->
                db.getAsJsonArray("reservations").add(JsonParser.parseString(
                    """{"lane":3,"start_offset_min":${-600 - 60 * i},"full_duration":30,"car_id":1,"services":[{"id":1,"count":1}],"phase":"completed"}"""))
            }
        }
        return openHistory()[2].also { past -> waitUntil { past.rows() == 25 } }
    }

    @Test
    fun historyPagingEndsOnEmptyPage() {
        val past = openPastPages()
        val list = past.requireView().findViewById<RecyclerView>(R.id.reservationsRv)
        // Scrolling to the last row of the first page loads the second, giving 30 rows.
        list.scrollToPosition(24); waitUntil { past.rows() == 30 }
        // Back from another screen the list starts again at page 1, with no page shown twice
        list.scrollToPosition(0)
        // Drives the last started MainActivity controller through pause, stop, start and resume.
        started.last { it.get() is MainActivity }.pause().stop().start().resume()
        // The count drops back to 25, not 55 or 30, so the old rows are dropped and the first page
        // is loaded only once.
        waitUntil { past.rows() == 25 }
        list.scrollToPosition(24); waitUntil { past.rows() == 30 }
        // At row 29 the count has to stay at 30 and the progress bar has to be hidden, so reaching
        // the end leaves no load running.
        list.scrollToPosition(29); waitUntil { past.rows() == 30 && !past.shown(R.id.progressBar) }
        // Scrolling away and back to the end must not add rows; the count stays 30, so no page is
        // appended twice.
        list.scrollToPosition(0); list.scrollToPosition(29); idle()
        assertEquals(30, past.rows())
    }

    @Test
    fun historyPageThatFailsLoadsOnNextScroll() {
        val past = openPastPages()
        val list = past.requireView().findViewById<RecyclerView>(R.id.reservationsRv)
        // Makes the next request to the past-reservations path fail, so the load of the second
        // page gets an error.
        StubServer.failNext("/v6/reservation_form/reservations/past")
        // Keeps the latest dialog so the wait can tell when a new dialog appears after the
        // failure.
        val before = ShadowDialog.getLatestDialog()
        list.scrollToPosition(24); waitUntil { ShadowDialog.getLatestDialog() !== before }
        // The failed page adds no rows.
        assertEquals(25, past.rows())
        list.scrollToPosition(0); idle()
        // Scrolling away and back asks for the second page again, and this time it loads, giving
        // 30 rows.
        list.scrollToPosition(24); waitUntil { past.rows() == 30 }
    }

    @Test
    fun recreatedMainKeepsOneSetOfScreensAndTheOpenOne() {
        val main = signIn()
        main.open<HistoryFragment>(R.id.buttonHistory)
        // After recreate, single() requires exactly one fragment in R.id.content; it throws if
        // there are none or several, and that fragment must still be the history screen.
        val again = started.last { it.get() === main }.recreate().get() as MainActivity
        assertTrue(again.supportFragmentManager.fragments.single { it.id == R.id.content } is HistoryFragment)
    }

    @Test
    fun historyRowOpensDetailsAndOnlyOkReloads() {
        val main = signIn()
        val ongoing = main.open<HistoryFragment>(R.id.buttonHistory).tabs[1]
        waitUntil { ongoing.view != null && ongoing.rows() == 1 }
        // Clicks the first ongoing row, checks that the started intent targets
        // ReservationDetailsActivity, and returns the intent for receiveResult.
        val openRow = {
            ongoing.requireView().findViewById<RecyclerView>(R.id.reservationsRv).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            nextStarted(main).also { assertEquals(ReservationDetailsActivity::class.java.name, it.component!!.className) }
        }
        val id = runBlocking { net.getOngoingReservations(session.session, 1, 1, 1, null, null, null) }.data!!.first().id
        runBlocking { net.cancelReservation(id) }
        // The reservation is already cancelled on the server, yet a CANCELED result from the
        // details screen must not reload, so the count stays at 1.
        shadowOf(main).receiveResult(openRow(), Activity.RESULT_CANCELED, null)
        // idle, a 300 ms sleep and idle again give any reload that did start time to finish, so
        // the count of 1 actually shows that no reload happened.
        idle(); Thread.sleep(300); idle()
        assertEquals(1, ongoing.rows())
        // An OK result must reload the list, which then drops the cancelled row.
        shadowOf(main).receiveResult(openRow(), Activity.RESULT_OK, null)
        waitUntil { ongoing.rows() == 0 }
    }

    @Test
    fun statisticsOfferOpenShiftThenShowShiftAfterOpenAndClose() {
        App.TAXI_APPLICATION = false
        val stats = signIn().open<StatisticsCashShiftFragment>(R.id.buttonStatistics)
        waitUntil { stats.shown(R.id.textViewShiftIsNotExists) }
        assertFalse(stats.shown(R.id.content))
        // Opens a shift through CashShitRequestActivity, then refreshes so the statistics screen
        // reads it.
        shiftRequest(CashShitRequestActivity.Type.OPEN)
        stats.swipe()
        waitUntil { stats.shown(R.id.content) }
        assertEquals("Shift 1", stats.text(R.id.textViewShiftNumber))
        assertEquals("Ivan Operator", stats.text(R.id.textViewShiftEmployees))
        // The opened shift is expected to show four rows in recyclerViewFcs.
        assertEquals(4, stats.rows(R.id.recyclerViewFcs))
        assertTrue(session.isShiftExists())
        shiftRequest(CashShitRequestActivity.Type.CLOSE)
        stats.swipe()
        waitUntil { stats.shown(R.id.textViewShiftIsNotExists) && !stats.shown(R.id.content) }
    }

    /**
     * Starts the shift screen for the given type, confirms, waits until it is finishing, and
     * requires that it set RESULT_OK.
     */
    private fun shiftRequest(type: CashShitRequestActivity.Type) {
        val screen = start(CashShitRequestActivity::class.java, CashShitRequestActivity.getIntent(app, type))
        screen.click(R.id.buttonConfirm)
        waitUntil { screen.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
    }

    @Test
    fun statisticsMenuStartsShiftRequestScreen() {
        App.TAXI_APPLICATION = false
        val main = signIn()
        // The device model is set after sign-in but before statistics opens; the wait below then
        // expects buttonMenu to be shown.
        ShadowBuild.setModel("V1S")
        val stats = main.open<StatisticsCashShiftFragment>(R.id.buttonStatistics)
        waitUntil { stats.shown(R.id.textViewShiftIsNotExists) && stats.shown(R.id.buttonMenu) }
        stats.requireView().findViewById<View>(R.id.buttonMenu).performClick(); idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.buttonOpenShift).performClick()
        val intent = nextStarted(main)
        assertEquals(CashShitRequestActivity::class.java.name, intent.component!!.className)
        // The intent must carry exactly one extra, and its value must be Type.OPEN; single() fails
        // if there are none or several.
        assertEquals(CashShitRequestActivity.Type.OPEN, intent.extras!!.let { b -> b.get(b.keySet().single()) })
    }

    @Test
    fun settingsSwitchLocationKeepFlagAndLanguage() {
        val settings = signIn().open<SettingsFragment>(R.id.buttonSettings)
        val spinner = settings.requireView().findViewById<Spinner>(R.id.spinnerServiceLocation)
        // Waits until the spinner holds two service locations, then selects the second.
        waitUntil { spinner.adapter?.count == 2 }
        spinner.setSelection(1); idle()
        // Changing the selection enables Apply.
        assertTrue(settings.requireView().findViewById<View>(R.id.buttonApply).isEnabled)
        settings.requireView().findViewById<View>(R.id.buttonApply).performClick()
        // After Apply, the header and the stored session both switch to location 2, and a cash
        // shift request for location 2 must succeed.
        waitUntil { settings.text(R.id.textViewCurrentService) == "Current location: Demo Wash, Mira 5" }
        assertEquals(2L, session.serviceLocationId)
        assertTrue(runBlocking { net.getCurrentCashShift(session.session, 1, 2) }.isSuccess)

        val notify = settings.requireView().findViewById<CompoundButton>(R.id.switchNotifyUnstableConnection)
        assertTrue(notify.isChecked)
        // The notification switch starts checked, and one click turns off the stored
        // unstable-connection flag.
        notify.performClick()
        assertFalse(session.isNotifyOfUnstableConnection)

        // Picking the second language entry must set the app language to LocaleUtil.EN.
        settings.requireView().findViewById<Spinner>(R.id.spinnerServicesChangeLanguage).setSelection(1); idle()
        assertEquals(LocaleUtil.EN, LocaleUtil.getCurrentLanguageCode(app))
    }
}
