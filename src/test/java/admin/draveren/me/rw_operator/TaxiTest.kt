/*
 * Robolectric tests of the taxi flow: plate recognition from a free lane, the organization screen,
 * service choice, payment confirmation, and later editing from the details screen. Each activity
 * is started by hand from the intent its predecessor fired, and back hands a finished child's
 * result to its parent as the activity stack would. Saved reservations are read through
 * ServicesLocationInteractorImpl inside call, which runs off the main thread while waitUntil keeps
 * the main looper turning. StubServer settings decide the recognised plate, and the tests read the
 * SMS codes back from it.
 */
package admin.draveren.me.rw_operator

import admin.draveren.me.rw_operator.business.interactors.posts.ServicesLocationInteractorImpl
import admin.draveren.me.rw_operator.business.interactors.recognize.RecognizeInteractorImpl
import admin.draveren.me.rw_operator.data.dto.ReservationFullDto
import admin.draveren.me.rw_operator.data.dto.ServiceLaneDto
import admin.draveren.me.rw_operator.di.ComponentProvider
import admin.draveren.me.rw_operator.di.providers.ServicesTaxiProvider
import admin.draveren.me.rw_operator.di.providers.TaxiConfirmPaymentProvider
import admin.draveren.me.rw_operator.view.drivers.TaxiDriversActivity
import admin.draveren.me.rw_operator.view.main.MainActivity
import admin.draveren.me.rw_operator.view.organization.OrganizationActivity
import admin.draveren.me.rw_operator.view.payment.TaxiConfirmPaymentActivity
import admin.draveren.me.rw_operator.view.payment.TaxiConfirmPaymentPresenter
import admin.draveren.me.rw_operator.view.recognizenumber.RecognizeNumberActivity
import admin.draveren.me.rw_operator.view.reservationedit.ReservationActivity
import admin.draveren.me.rw_operator.view.reservationedit.search.SearchActivity
import admin.draveren.me.rw_operator.view.reservationedit.services.taxi.ServicesTaxiActivity
import admin.draveren.me.rw_operator.view.reservationsdetails.ReservationDetailsActivity
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import stubs.server.StubServer
import java.time.Duration

class TaxiTest : AppTestBase() {

    /**
     * Custom getters re-read the component on every use instead of capturing it when the test
     * class is constructed.
     */
    private val session get() = ComponentProvider.getAppComponent().sessionRepository()
    private val lanes get() = ServicesLocationInteractorImpl(session, ComponentProvider.getRepositoryComponent().getNetRepository())

    /** Runs an app call off the main thread while the main looper turns. */
    private fun <T> call(block: suspend () -> T): T {
        // The result is wrapped in a Result so that an exception from the block is rethrown on the
        // test thread instead of being lost inside GlobalScope. The main thread has to stay free
        // so that waitUntil can keep pumping the looper that the app's work may need.
        var r: Result<T>? = null
        GlobalScope.launch(Dispatchers.IO) { r = runCatching { block() } }
        waitUntil { r != null }
        return r!!.getOrThrow()
    }

    /**
     * Looks for the reservation with this tag among the operating posts and then loads its full
     * record. first throws if no lane holds that tag.
     */
    private fun saved(tag: String): ReservationFullDto =
        call { lanes.getOperatingPosts().mapNotNull { it.reservation }.first { it.carTag == tag }.let { lanes.getReservationFull(it) } }

    /** Hands a finished screen's result to the screen that started it with [intent]. */
    private fun back(child: Activity, parent: Activity, intent: Intent) =
        shadowOf(parent).receiveResult(intent, shadowOf(child).resultCode, shadowOf(child).resultIntent)

    /** A free lane's recognise button → camera app's photo → [typed] or the recognised number → Next; returns the screen the panel opens. */
    private fun recognize(main: MainActivity, plate: String?, typed: String? = null): Intent {
        // A null plate makes the stub recognise nothing, which leaves the typed number to decide
        // where Next goes.
        StubServer.setRecognizePlate(plate)
        // The recognise button only exists once the lane panel has been built.
        waitUntil { main.findViewById<View>(R.id.buttonRecognizeCarNumber) != null }
        main.click(R.id.buttonRecognizeCarNumber)
        val started = nextStarted(main)
        val rec = start(RecognizeNumberActivity::class.java, started)
        rec.click(R.id.buttonTakePhoto)
        val camera = nextStarted(rec)
        // The camera reply carries a 64x32 bitmap under the "data" extra, the key an image capture
        // intent uses for its thumbnail.
        shadowOf(rec).receiveResult(camera, Activity.RESULT_OK, Intent().putExtra("data", Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888)))
        // buttonRecognizeAgain becomes visible once the recognition reply has been shown.
        waitUntil { rec.view<View>(R.id.buttonRecognizeAgain).visibility == View.VISIBLE }
        if (typed != null) rec.type(R.id.editTextCarNumber, typed)
        rec.click(R.id.buttonNext)
        waitUntil { rec.isFinishing }
        back(rec, main, started)
        return nextStarted(main)
    }

    private fun services(org: OrganizationActivity): Pair<ServicesTaxiActivity, Intent> {
        org.click(R.id.buttonConfirm)
        val started = nextStarted(org)
        val svc = start(ServicesTaxiActivity::class.java, started)
        // Waits until more than one row is loaded, because the tests click rows 0 and 1.
        waitUntil { svc.view<RecyclerView>(R.id.recyclerViewServices).adapter!!.itemCount > 1 }
        return svc to started
    }

    /**
     * Clicks rows by adapter position. A row must already have a bound view holder, or the !!
     * throws.
     */
    private fun ServicesTaxiActivity.check(vararg rows: Int) = rows.forEach {
        view<RecyclerView>(R.id.recyclerViewServices).findViewHolderForAdapterPosition(it)!!.itemView.performClick()
    }

    /** Signs in, books the first service for [plate] and returns the payment screen's intent. */
    private fun paymentIntent(plate: String): Intent {
        // Chains sign-in, recognition, the organization screen and the services screen. The
        // services intent is dropped because this helper never returns results.
        val (svc, _) = services(start(OrganizationActivity::class.java, recognize(signIn(), plate)))
        svc.check(0)
        svc.click(R.id.buttonRun)
        return nextStarted(svc)
    }

    @Test
    fun recognisedTaxiIsBookedAndPanelReloads() {
        val main = signIn()
        val orgIntent = recognize(main, "T001TT77")
        val org = start(OrganizationActivity::class.java, orgIntent)
        assertEquals("Taxi Park One", org.view<EditText>(R.id.editTextOrganization).text.toString())
        // The pager holds exactly one image, the photo taken during recognition.
        assertEquals(1, org.view<ViewPager>(R.id.imagesViewPager).adapter!!.count)
        val (svc, svcIntent) = services(org)
        svc.check(0)
        svc.click(R.id.buttonRun)
        val payIntent = nextStarted(svc)
        val pay = start(TaxiConfirmPaymentActivity::class.java, payIntent)
        waitUntil { pay.view<View>(R.id.includeAcceptPayment).visibility == View.VISIBLE }
        pay.click(R.id.buttonAcceptExecution)
        // Results are passed back innermost first (payment, services, organization), as the
        // screens would finish on a device.
        back(pay, svc, payIntent)
        back(svc, org, svcIntent)
        back(org, main, orgIntent)
        // Waits until some TextView on the main screen shows the plate, meaning the panel has
        // reloaded with the new booking.
        waitUntil { main.window.decorView.all { it is TextView && it.text.contains("T001TT77") }.isNotEmpty() }
        val full = saved("T001TT77")
        assertEquals(1, full.attachedServices.size)
        assertEquals(1, full.recognizedPhotos!!.size)
    }

    @Test
    fun unknownNumberTypedByHandGoesToClientSearchAndReservation() {
        val main = signIn()
        val searchIntent = recognize(main, null, "A123BC77")
        assertEquals(SearchActivity::class.java.name, searchIntent.component!!.className)
        val search = start(SearchActivity::class.java, searchIntent)
        val list = search.view<RecyclerView>(R.id.recyclerViewSearch)
        waitUntil { list.adapter!!.itemCount > 1 }
        idle()
        // idle runs pending layout so that the holder at position 1 is bound before it is clicked.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        back(search, main, searchIntent)
        assertEquals(ReservationActivity::class.java.name, nextStarted(main).component!!.className)
    }

    @Test
    fun driverPickedBySearchOpensOrganization() {
        signIn()
        val taxis = listOf("T001TT77", "T002TT77").map { tag ->
            call { RecognizeInteractorImpl(session, ComponentProvider.getRepositoryComponent().getNetRepository()).searchTaxi(tag) }.single()
        }
        // Lane 3 is passed with both taxis and an empty second list.
        val drivers = start(TaxiDriversActivity::class.java, TaxiDriversActivity.getIntent(app, ServiceLaneDto(3, "Post 3"), taxis, listOf()))
        val search = drivers.view<Toolbar>(R.id.toolbar).menu.findItem(R.id.menuSearchTaxiDrivers).actionView as SearchView
        // Submitting "5566" must narrow the list to one driver, whose row opens the "City Cab"
        // organization.
        search.setQuery("5566", true)
        idle()
        val list = drivers.view<RecyclerView>(R.id.recyclerViewDrivers)
        assertEquals(1, list.adapter!!.itemCount)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val org = start(OrganizationActivity::class.java, nextStarted(drivers))
        assertEquals("City Cab", org.view<EditText>(R.id.editTextOrganization).text.toString())
    }

    @Test
    fun shortBalanceShowsServerMessageAndClearDisablesRun() {
        val org = start(OrganizationActivity::class.java, recognize(signIn(), "T002TT77"))
        val (svc, _) = services(org)
        // Two rows are booked for T002TT77. The server's balance message must then appear in the
        // info dialog's title view.
        svc.check(0, 1)
        svc.click(R.id.buttonRun)
        waitUntil { ShadowAlertDialog.getLatestAlertDialog()?.findViewById<View>(R.id.textViewTitleInfoDialog) != null }
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Недостаточно средств на балансе таксопарка", dialog.findViewById<TextView>(R.id.textViewTitleInfoDialog).text.toString())
        // The clear menu item is invoked directly. After clearing, nothing is selected, so Run
        // must be disabled.
        svc.onOptionsItemSelected(svc.view<Toolbar>(R.id.toolbar).menu.findItem(R.id.menuClearServices))
        assertFalse(svc.view<Button>(R.id.buttonRun).isEnabled)
    }

    @Test
    fun driverConfirmsBySmsCodeAfterWrongCodeAndResend() {
        val pay = start(TaxiConfirmPaymentActivity::class.java, paymentIntent("T002TT77"))
        pay.click(R.id.buttonSendVerifyCode)
        waitUntil { ShadowAlertDialog.getLatestAlertDialog()?.findViewById<View>(R.id.resendCodeButton) != null }
        val dialog: AlertDialog = ShadowAlertDialog.getLatestAlertDialog()
        val code = dialog.findViewById<EditText>(R.id.editVerificationCode)
        val confirm = dialog.findViewById<Button>(R.id.buttonConfirmVerification)
        val resend = dialog.findViewById<Button>(R.id.resendCodeButton)
        // Reflection reads the presenter's private paymentConfirmationId, which is needed to ask
        // the stub server which code it sent.
        val confirmationId = TaxiConfirmPaymentPresenter::class.java.getDeclaredField("paymentConfirmationId").apply { isAccessible = true }
        // sent is a lambda so that it reads the id again after a resend.
        val sent = { server.confirmationCode((confirmationId.get(pay.presenter) as Int).toLong()) }
        // Picks a code that cannot match: "1111" if the sent code is "0000", otherwise "0000".
        code.setText(if (sent() == "0000") "1111" else "0000")
        confirm.performClick()
        waitUntil { code.error != null }
        assertEquals(View.GONE, resend.visibility)
        // Resend stays hidden while the countdown runs. Advancing the main looper's clock by 61
        // seconds lets the countdown end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        assertEquals(View.VISIBLE, resend.visibility)
        resend.performClick()
        // A resend hides the button again as a new countdown starts, and the fresh code is then
        // read through sent.
        waitUntil { resend.visibility == View.GONE }
        code.setText(sent())
        confirm.performClick()
        waitUntil { pay.view<View>(R.id.includeAcceptPayment).visibility == View.VISIBLE }
        // A correct code saves the booking with the one service checked in paymentIntent.
        assertEquals(1, saved("T002TT77").attachedServices.size)
    }

    @Test
    fun timerStoppedWithScreenLetsCodeBeResent() {
        // The controller gives the test direct control of the activity lifecycle.
        val controller = Robolectric.buildActivity(TaxiConfirmPaymentActivity::class.java, paymentIntent("T002TT77")).setup()
        controller.get().click(R.id.buttonSendVerifyCode)
        waitUntil { ShadowAlertDialog.getLatestAlertDialog()?.findViewById<View>(R.id.resendCodeButton) != null }
        val resend = ShadowAlertDialog.getLatestAlertDialog().findViewById<Button>(R.id.resendCodeButton)
        waitUntil { resend.visibility == View.GONE }
        // Stopping the screen and then starting it again must leave resend visible, so a countdown
        // halted with the screen cannot keep the button hidden.
        controller.pause().stop()
        controller.start().resume()
        assertEquals(View.VISIBLE, resend.visibility)
    }

    @Test
    fun taxiReservationEditedFromDetailsSavesThroughUpdate() {
        val pay = start(TaxiConfirmPaymentActivity::class.java, paymentIntent("T001TT77"))
        waitUntil { pay.view<View>(R.id.includeAcceptPayment).visibility == View.VISIBLE }
        val before = saved("T001TT77")
        // The finished booking screens are destroyed, as on a device
        ServicesTaxiProvider.clear()
        TaxiConfirmPaymentProvider.clear()
        App.TAXI_APPLICATION = false // the wash build's details menu offers Edit
        // The lane is rebuilt from the saved lane id; the name "Post" is never checked.
        val lane = ServiceLaneDto(before.serviceLocationLaneId, "Post")
        val details = start(ReservationDetailsActivity::class.java, ReservationDetailsActivity.getIntent(app, lane, before, arrayListOf(lane)))
        waitUntil { details.view<View>(R.id.content).visibility == View.VISIBLE }
        assertEquals(1, details.view<ViewPager>(R.id.imagesViewPager).adapter!!.count)
        details.click(R.id.buttonMenu)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.buttonEditReservation).performClick()
        val edit = start(ServicesTaxiActivity::class.java, nextStarted(details))
        waitUntil { edit.view<RecyclerView>(R.id.recyclerViewServices).adapter!!.itemCount > 1 }
        // Row 1 is added to the already booked row 0. The update must keep the reservation id and
        // now hold two services.
        edit.check(1)
        edit.click(R.id.buttonRun)
        val payEdit = start(TaxiConfirmPaymentActivity::class.java, nextStarted(edit))
        waitUntil { payEdit.view<View>(R.id.includeAcceptPayment).visibility == View.VISIBLE }
        val after = saved("T001TT77")
        assertEquals(before.id, after.id)
        assertEquals(2, after.attachedServices.size)
    }
}
