/*
 * Tests the operative panel of MainActivity, whose RecyclerView shows one row per lane, together
 * with the drawer, the shift banner, the service location switch and the cashbox device binding.
 * The top-level reserve creates a 30-minute reservation for car 1 with one service through the
 * network repository and returns its id, and minutesFromNow builds start times relative to now.
 * The helpers scroll a lane into view before reading its holder, read and accept warning dialogs,
 * and check which activity the last click started. Tests change server state, advance the main
 * looper by 15 seconds or trigger a refresh, and wait for rows to change.
 */
package admin.draveren.me.rw_operator

import admin.draveren.me.rw_operator.data.draverenApi.requests.dto.CarsCarType
import admin.draveren.me.rw_operator.data.draverenApi.requests.dto.WashService
import admin.draveren.me.rw_operator.data.draverenApi.requests.reservation.Car
import admin.draveren.me.rw_operator.data.draverenApi.requests.reservation.EmployeeId
import admin.draveren.me.rw_operator.data.draverenApi.responses.ReservationResponse
import admin.draveren.me.rw_operator.business.interactors.posts.ServicesLocationInteractorImpl
import admin.draveren.me.rw_operator.data.dto.CashShiftDto
import admin.draveren.me.rw_operator.data.dto.ChannelDto
import admin.draveren.me.rw_operator.data.repository.session.SessionRepositoryImpl
import admin.draveren.me.rw_operator.di.ComponentProvider
import admin.draveren.me.rw_operator.utils.toApiDate
import admin.draveren.me.rw_operator.view.login.LoginActivity
import admin.draveren.me.rw_operator.view.main.MainActivity
import admin.draveren.me.rw_operator.view.main.free_print_position.FreePrintCheckFragment
import admin.draveren.me.rw_operator.view.main.operative_panel.LaneBusyViewHolder
import admin.draveren.me.rw_operator.view.main.statistics.cashshift.StatisticsCashShiftFragment
import admin.draveren.me.rw_operator.view.print.CashShitRequestActivity
import admin.draveren.me.rw_operator.view.recognizenumber.RecognizeNumberActivity
import admin.draveren.me.rw_operator.view.reservationedit.ReservationActivity
import admin.draveren.me.rw_operator.view.reservationsdetails.ReservationDetailsActivity
import admin.draveren.me.rw_operator.view.sync.SyncActivity
import android.app.Activity
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.view.View
import android.widget.ImageButton
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.elnodex.smartskyposlib.SmartSkyPosStandIn
import com.multisoft.drivers.fiscalcore.FiscalCoreStandIn
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.time.Duration
import java.util.Date
import java.util.concurrent.TimeUnit
import androidx.appcompat.app.AlertDialog as XAlertDialog

/** Creates a reservation through the app's network repository. */
fun AppTestBase.reserve(lane: Long, start: Date, employees: List<Long>? = null): Long = runBlocking {
    // The session and organisation id come from a new SessionRepositoryImpl over app, so the
    // reservation goes to the organisation that is signed in.
    val s = SessionRepositoryImpl(app)
    val contractor = Car.Contractor(1, "Petr Ivanov", "+79161234567", null, null, null, listOf())
    // Each reservation lasts 30 minutes and has one WashService on channel OFFLINE; given employee
    // ids are wrapped as EmployeeId, and null sends no employee list.
    val r = ComponentProvider.getRepositoryComponent().getNetRepository().createReservation(s.session, s.organizationId, lane,
        start.toApiDate(), 30, null, null, Car(1, "A123BC77", 1, 1, null, null, null, listOf(CarsCarType(1, 1)), contractor),
        listOf(WashService(1, 1, 400.0, 0.0)), employees?.map { EmployeeId(it) }, null, null, null, null, null, ChannelDto.OFFLINE)
    (r.data as ReservationResponse.ReservationData).id
}

/**
 * A Date m minutes from now; a negative m gives a start in the past, for example -5 is 300000 ms
 * earlier.
 */
fun minutesFromNow(m: Int) = Date(System.currentTimeMillis() + m * 60000L)

class LanesTest : AppTestBase() {

    // Scrolls to row i and idles so the row gets laid out; findViewHolderForAdapterPosition still
    // returns null for a row that is not laid out, hence the nullable result.
    private fun MainActivity.holder(i: Int): RecyclerView.ViewHolder? {
        val rv = findViewById<RecyclerView>(R.id.recyclerView)
        rv.scrollToPosition(i)
        idle()
        return rv.findViewHolderForAdapterPosition(i)
    }

    // Waits for the holder, then looks it up again instead of keeping the first one, so the view
    // comes from the holder bound now.
    private fun MainActivity.lane(i: Int, id: Int): View {
        waitUntil { holder(i) != null }
        return holder(i)!!.itemView.findViewById(id)
    }

    // A row counts as busy only when its holder is a LaneBusyViewHolder; a null holder counts as
    // free.
    private fun MainActivity.busy(i: Int) = holder(i) is LaneBusyViewHolder

    // Takes the next started intent and requires that it targets cls.
    private fun MainActivity.started(cls: Class<*>): Intent =
        nextStarted(this).also { assertEquals(cls.name, it.component!!.className) }

    private fun MainActivity.current() = supportFragmentManager.findFragmentById(R.id.content)!!

    private fun warning(): String {
        // Looks for the latest shown dialog that has the warning text view, waits for it, returns
        // its text and clicks Accept so the action behind the warning goes on.
        fun find() = ShadowDialog.getShownDialogs().lastOrNull { it.findViewById<View>(R.id.textViewWarningDialog) != null }
        waitUntil { find() != null }
        val d = find()!!
        return d.findViewById<TextView>(R.id.textViewWarningDialog).text.toString().also {
            d.findViewById<View>(R.id.buttonAccept).performClick()
        }
    }

    // Three rounds of one second of main looper time, each followed by computeScroll, let the
    // drawer slide finish before its state is checked.
    private fun settle(v: View) = repeat(3) { ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); v.computeScroll() }

    @Test
    fun drawerOpensFromEachPanelAndHeaderShowsSession() {
        App.TAXI_APPLICATION = false
        val main = signIn()
        assertEquals("Demo Wash, Lenina 1", main.view<TextView>(R.id.textViewHeaderTitle).text)
        assertEquals("Ivan Operator", main.view<TextView>(R.id.textViewEmployee).text)
        assertEquals("Administrator", main.view<TextView>(R.id.textViewEmployeeJob).text)
        assertTrue(main.view<TextView>(R.id.textViewAppVersion).text.isNotEmpty())
        val drawer = main.view<DrawerLayout>(R.id.drawerLayout)
        for (button in listOf(R.id.buttonControlPanel, R.id.buttonHistory, R.id.buttonStatistics, R.id.buttonSettings,
                R.id.buttonFreePrintCheck, R.id.buttonOperativePanel)) {
            main.click(button)
            settle(drawer)
            val toolbar = main.current().requireView().findViewById<Toolbar>(R.id.toolbar)
            // Clicks the first ImageButton found in the current screen's toolbar; the drawer must
            // then be open on the start side.
            toolbar.all { it is ImageButton }.first().performClick()
            settle(drawer)
            assertTrue(drawer.isDrawerOpen(android.view.Gravity.START))
            // The screen type is checked only for the free-print button.
            if (button == R.id.buttonFreePrintCheck) assertTrue(main.current() is FreePrintCheckFragment)
        }
    }

    @Test
    fun lanesShowReservationsAndRefresh() {
        val main = signIn()
        // Lane 0 starts busy with the seeded reservation, while lanes 1 and 2 are free.
        assertEquals("A123BC77 Toyota Camry", (main.lane(0, R.id.textViewVehicle) as TextView).text)
        assertTrue(main.busy(0) && !main.busy(1) && !main.busy(2))
        // Adds a reservation on lane 3 that began 5 minutes ago; after 15 seconds of looper time
        // row 2 must turn busy with no user action.
        reserve(3, minutesFromNow(-5))
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS)
        waitUntil { main.busy(2) }
        // The lane 2 reservation is not waited for by time but brought in through an explicit
        // refresh, and then row 1 must turn busy.
        reserve(2, minutesFromNow(-5))
        val refresh = main.view<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(refresh)
                as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        waitUntil { main.busy(1) }
    }

    @Test
    fun cardsOpenDetailsAndEdit() {
        App.TAXI_APPLICATION = false
        val main = signIn()
        // A reservation on lane 2 an hour ahead must show on row 1 as the next registration.
        val id = reserve(2, minutesFromNow(60))
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS)
        // Clicking a busy lane's card opens reservation details.
        main.lane(0, R.id.contentCard).performClick()
        main.started(ReservationDetailsActivity::class.java)
        val next = main.getString(R.string.operating_panel_next_registration)
        waitUntil { (main.lane(1, R.id.textViewRegistration) as TextView).text == next }
        // While a next reservation exists, the row's top bar opens its details; once it is
        // cancelled, the text switches to no registration and the same click starts nothing.
        main.lane(1, R.id.topNavigationBar).performClick()
        main.started(ReservationDetailsActivity::class.java)
        runBlocking { ComponentProvider.getRepositoryComponent().getNetRepository().cancelReservation(id) }
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS)
        val none = main.getString(R.string.operating_panel_not_registration)
        waitUntil { (main.lane(1, R.id.textViewRegistration) as TextView).text == none }
        main.lane(1, R.id.topNavigationBar).performClick()
        assertNull(shadowOf(main).nextStartedActivity)
        // The menu button reveals Edit and Finish, and Edit opens ReservationActivity.
        main.lane(0, R.id.buttonMenu).also { assertTrue(it.isShown) }.performClick()
        waitUntil { main.lane(0, R.id.buttonEdit).isShown && main.lane(0, R.id.buttonFinish).isShown }
        main.lane(0, R.id.buttonEdit).performClick()
        main.started(ReservationActivity::class.java)
    }

    @Test
    fun createManuallyOpensWizardAndReloadsOnReturn() {
        App.TAXI_APPLICATION = false
        val main = signIn()
        main.lane(1, R.id.buttonCreateManually).performClick()
        val wizard = main.started(ReservationActivity::class.java)
        // The reservation is created while the wizard is open; an OK result must reload the lanes
        // so that row 1 turns busy.
        reserve(2, minutesFromNow(-1))
        shadowOf(main).receiveResult(wizard, Activity.RESULT_OK, null)
        waitUntil { main.busy(1) }
    }

    @Test
    fun finishWarnsOfUnpaidWithoutEmployeesAndFinishesNow() {
        val main = signIn()
        // Finishing the seeded lane 0 reservation shows the unpaid, no-employees warning, and
        // accepting it frees the lane.
        main.lane(0, R.id.buttonFinish).performClick()
        assertEquals(main.getString(R.string.order_not_paid_and_contractors), warning())
        waitUntil { !main.busy(0) }
    }

    @Test
    fun finishOfOverlappedReservationFinishesAtPlannedTime() {
        val main = signIn()
        val lanes = ServicesLocationInteractorImpl(SessionRepositoryImpl(app), ComponentProvider.getRepositoryComponent().getNetRepository())
        // The reservation now on the first operating post, read through the interactor apart from
        // the UI.
        val current = runBlocking { lanes.getOperatingPosts() }[0].reservation!!
        // A reservation on lane 1 with employee id 2 starts in 3 seconds; the sleep below waits
        // until it has begun and overlaps the current one.
        reserve(1, Date(System.currentTimeMillis() + 3000), listOf(2))
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS)
        waitUntil { main.lane(0, R.id.contentNextReservation).visibility == View.VISIBLE }
        Thread.sleep(3000)
        main.lane(0, R.id.buttonFinish).performClick()
        assertEquals(main.getString(R.string.order_overlaps_not_have_contractors_not_paid), warning())
        // Finishing the overlapped reservation must complete it, but with an end time still in the
        // future rather than now.
        waitUntil { runBlocking { lanes.getReservationFull(current) }.isCompleted }
        assertTrue(runBlocking { lanes.getReservationFull(current) }.timeEnd.after(Date()))
    }

    @Test
    fun callCustomerDials() {
        // Turns on the telephony feature and registers an activity that handles ACTION_DIAL for
        // tel: URIs, so a dial intent can resolve.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true)
        val dialer = ComponentName("dialer", "Dialer")
        shadowOf(app.packageManager).addActivityIfNotPresent(dialer)
        shadowOf(app.packageManager).addIntentFilterForActivity(dialer, IntentFilter(Intent.ACTION_DIAL).apply { addDataScheme("tel"); addCategory(Intent.CATEGORY_DEFAULT) })
        val main = signIn()
        main.lane(0, R.id.buttonPhone).performClick()
        // A warning comes first and is accepted; only then is the dial intent started with the
        // seeded customer's number.
        warning()
        val dial = nextStarted(main)
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:+79161234567", dial.dataString)
    }

    @Test
    fun recognizeButtonOpensRecognizeScreen() {
        val main = signIn()
        main.lane(1, R.id.buttonRecognizeCarNumber).performClick()
        main.started(RecognizeNumberActivity::class.java)
    }

    @Test
    fun expiredShiftBannerOpensShiftScreen() {
        val main = signIn()
        val banner = main.view<View>(R.id.textViewErrorShiftExpired)
        assertEquals(View.GONE, banner.visibility)
        // Builds a cash shift opened two days ago (2 × 86400000 ms) and stores it in the session;
        // the banner is hidden before this.
        val started = Date(System.currentTimeMillis() - 2 * 86400000L).toApiDate()
        SessionRepositoryImpl(app).cashShift = CashShiftDto(7, 1, started, null, 1, null, started, started, 1, 1, null, "1", null, null, null)
        // After switching to history and back to the panel, the banner must be visible.
        main.click(R.id.buttonHistory)
        main.click(R.id.buttonOperativePanel)
        assertEquals(View.VISIBLE, main.view<View>(R.id.textViewErrorShiftExpired).visibility)
        // Clicking the banner opens the shift statistics screen.
        main.click(R.id.textViewErrorShiftExpired)
        assertTrue(main.current() is StatisticsCashShiftFragment)
    }

    @Test
    fun serviceLocationChangeResetsLanes() {
        val main = signIn()
        // Waits for row 2 so that all three lanes are loaded before the location changes.
        main.lane(2, R.id.textViewPostName)
        main.click(R.id.buttonSettings)
        val spinner = main.view<Spinner>(R.id.spinnerServiceLocation)
        waitUntil { spinner.adapter != null && spinner.adapter.count == 2 }
        spinner.setSelection(1)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        main.click(R.id.buttonApply)
        waitUntil { main.view<TextView>(R.id.textViewCurrentService).text.contains("Mira") }
        main.click(R.id.buttonOperativePanel)
        // The second location is expected to have one lane, so the panel must drop to a single
        // row.
        waitUntil { main.findViewById<RecyclerView>(R.id.recyclerView).adapter?.itemCount == 1 }
    }

    @Test
    fun cashboxDeviceConnectsDevicesAndAsksToOpenShift() {
        App.TAXI_APPLICATION = false
        // The device model is set before ComponentProvider.init runs again, ahead of sign-in.
        ShadowBuild.setModel("P2_PRO")
        ComponentProvider.init(app)
        val fiscal = Intent("com.multisoft.drivers.fiscalcore.IFiscalCore").setPackage("com.multisoft.drivers.fiscalcore")
            .setComponent(ComponentName("com.multisoft.drivers.fiscalcore", "com.multisoft.fiscalcore"))
        val pos = Intent("com.elnodex.smartskypos.ISmartSkyPos").setPackage("com.elnodex.smartskypos")
        // Makes bindService for the two intents connect to the given binder objects, so both
        // services can be bound.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(fiscal, fiscal.component, FiscalCoreStandIn())
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(pos, ComponentName("com.elnodex.smartskypos", "Pos"), SmartSkyPosStandIn())
        val login = start(LoginActivity::class.java)
        fillLogin(login, "demo", "+79000000001", "1234")
        login.click(R.id.buttonSignIn)
        // SyncActivity starts with the intent the login screen started, and MainActivity with the
        // intent SyncActivity started.
        val sync = start(SyncActivity::class.java, nextStarted(login))
        val controller = Robolectric.buildActivity(MainActivity::class.java, nextStarted(sync)).setup()
        idle()
        // After setup MainActivity has bound both services.
        assertEquals(2, shadowOf(app).boundServiceConnections.size)
        // The latest dialog is an AlertDialog whose positive button must start
        // CashShitRequestActivity.
        val alert = ShadowDialog.getLatestDialog() as XAlertDialog
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        controller.get().started(CashShitRequestActivity::class.java)
        // Destroying the activity must unbind both connections.
        controller.pause().stop().destroy()
        assertEquals(2, shadowOf(app).unboundServiceConnections.size)
    }
}
