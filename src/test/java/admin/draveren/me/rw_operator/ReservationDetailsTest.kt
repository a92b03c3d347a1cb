/*
 * Drives ReservationDetailsActivity for a reservation opened from the main screen after sign-in.
 * It reads the action menu from the bottom sheet and checks each action's effect by fetching the
 * reservation back from the server. controller holds the running details screen so tests can
 * destroy, pause or restart it and the After hook can destroy it. reservationId is captured when
 * the screen opens and is what status() queries. App.TAXI_APPLICATION is set before sign-in
 * because the menu differs between builds.
 */
package admin.draveren.me.rw_operator

import admin.draveren.me.rw_operator.data.draverenApi.responses.dto.ReservationFullResponse
import admin.draveren.me.rw_operator.data.dto.ReservationDto.Status
import admin.draveren.me.rw_operator.data.repository.session.SessionRepositoryImpl
import admin.draveren.me.rw_operator.di.ComponentProvider
import admin.draveren.me.rw_operator.utils.mappers.getReservationMapped
import admin.draveren.me.rw_operator.view.main.MainActivity
import admin.draveren.me.rw_operator.view.reservationsdetails.ReservationDetailsActivity
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** Reservation details of the seeded work-in-progress reservation on Post 1. */
class ReservationDetailsTest : AppTestBase() {


    /**
     * Stays 0 until a details screen has opened, so calling status() before that queries id 0.
     */
    private var reservationId = 0L
    private lateinit var controller: ActivityController<ReservationDetailsActivity>

    /** Destroys the screen, so its provider drops the subcomponent (the next test has a new server session). */
    @After
    fun closeDetails() {
        // isInitialized covers a test that failed before opening the screen, and isDestroyed
        // covers a test that already destroyed it, since destroying twice is not allowed.
        if (::controller.isInitialized && !controller.get().isDestroyed) controller.destroy()
    }

    private fun show(intent: Intent): ReservationDetailsActivity {
        controller = Robolectric.buildActivity(ReservationDetailsActivity::class.java, intent).setup()
        // The subtitle turning visible is taken as the sign that the reservation has loaded.
        waitUntil { controller.get().view<View>(R.id.subtitleContent).visibility == View.VISIBLE }
        return controller.get()
    }

    private fun status(): Status? {
        val repo = ComponentProvider.getRepositoryComponent().getNetRepository()
        val session = SessionRepositoryImpl(app)
        // Fetches the reservation afresh and maps it with the app's own mapper, so the status
        // compared is the app's enum; the cast expects ReservationData in the answer.
        return runBlocking { (repo.getReservationFull(session.session, session.organizationId, reservationId).data as ReservationFullResponse.ReservationData).getReservationMapped().status }
    }

    private fun openDetails(taxi: Boolean = false): ReservationDetailsActivity {
        // Set before sign-in so every screen built afterwards sees the flag.
        App.TAXI_APPLICATION = taxi
        val main = signIn()
        // Cards appear only after the lanes load, so it waits for a shown contentCard before
        // clicking the first one.
        waitUntil { main.window.decorView.all { it.id == R.id.contentCard && it.isShown }.isNotEmpty() }
        main.window.decorView.all { it.id == R.id.contentCard && it.isShown }.first().performClick()
        // The intent the main screen started is rebuilt under a controller, so later tests can
        // drive the screen's lifecycle.
        val details = show(nextStarted(main))
        reservationId = details.reservation.id
        return details
    }

    /** Opens the bottom-sheet menu and returns its shown action ids. */
    private fun menu(details: ReservationDetailsActivity): List<Int> {
        details.click(R.id.buttonMenu)
        val sheet = ShadowDialog.getLatestDialog().findViewById<View>(R.id.bottomSheet)
        // Ids are checked in this fixed order, so expected lists in the tests follow this order
        // and not the sheet's layout.
        return listOf(R.id.buttonFinishPlannedTime, R.id.buttonFinishCurrentTime, R.id.buttonWaitingClient, R.id.buttonReturnToWork,
            R.id.buttonEditReservation, R.id.buttonPay, R.id.buttonRefund, R.id.buttonCancel)
            .filter { sheet.findViewById<View>(it).visibility == View.VISIBLE }
    }

    private fun action(details: ReservationDetailsActivity, id: Int) {
        // Acts on the latest dialog, so menu() must have opened the sheet first.
        ShadowDialog.getLatestDialog().findViewById<View>(id).performClick()
        idle()
    }

    @Test
    fun detailsMenuOffersWhatTheWorkingStateAllows() {
        val details = openDetails()
        assertEquals(Status.WORKING_NOT_PAID, status())
        // A work-in-progress, unpaid reservation offers no planned-time finish, no return to work
        // and no refund.
        assertEquals(listOf(R.id.buttonFinishCurrentTime, R.id.buttonWaitingClient, R.id.buttonEditReservation, R.id.buttonPay, R.id.buttonCancel), menu(details))
    }

    @Test
    fun taxiBuildMenuHidesTheNonTaxiActions() {
        val details = openDetails(taxi = true)
        // The taxi build leaves only finishing now.
        assertEquals(listOf(R.id.buttonFinishCurrentTime), menu(details))
    }

    @Test
    fun servicesDoneWaitsForClientThenBackToWork() {
        var details = openDetails()
        menu(details)
        action(details, R.id.buttonWaitingClient)
        waitUntil { details.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(details).resultCode)
        assertEquals(Status.WAITING_CLIENT_NOT_PAID, status())

        // The finished screen is destroyed before show() builds a new one from the same intent, so
        // the After hook only sees the new controller.
        controller.destroy()
        details = show(details.intent)
        assertTrue(R.id.buttonReturnToWork in menu(details))
        action(details, R.id.buttonReturnToWork)
        // Returning to work is polled on the server, and unlike the other actions the screen stays
        // open.
        waitUntil { status() == Status.WORKING_NOT_PAID }
        assertFalse(details.isFinishing)
    }

    @Test
    fun finishAtPlannedTimeCompletesOverdueReservation() {
        App.TAXI_APPLICATION = false
        signIn()
        // A reservation on lane 3 that started 60 minutes ago is overdue, the case in which
        // finishing at the planned time is offered.
        val overdue = reserve(3, minutesFromNow(-60))
        val main = start(MainActivity::class.java)
        val lanes = main.findViewById<RecyclerView>(R.id.recyclerView)
        // Re-queried on each call because rows are recycled; it is null until the row at position
        // 2 is bound.
        fun card() = lanes.findViewHolderForAdapterPosition(2)?.itemView?.findViewById<View>(R.id.contentCard)
        // Scrolls on every poll so the third row gets bound and shown.
        waitUntil { lanes.scrollToPosition(2); card()?.isShown == true }
        card()!!.performClick()
        val details = show(nextStarted(main))
        reservationId = details.reservation.id
        // Confirms the opened card is the reservation just created.
        assertEquals(overdue, reservationId)
        assertTrue(R.id.buttonFinishPlannedTime in menu(details))
        action(details, R.id.buttonFinishPlannedTime)
        waitUntil { details.isFinishing }
        assertEquals(Status.COMPLETED_NOT_PAID, status())
    }

    @Test
    fun finishNowCompletesReservation() {
        val details = openDetails()
        menu(details)
        action(details, R.id.buttonFinishCurrentTime)
        waitUntil { details.isFinishing }
        assertEquals(Status.COMPLETED_NOT_PAID, status())
    }

    @Test
    fun cancelAsksFirstThenCancels() {
        val details = openDetails()
        menu(details)
        action(details, R.id.buttonCancel)
        // Cancel first shows a confirm dialog, and nothing changes until its positive button is
        // pressed.
        val confirm = ShadowDialog.getLatestDialog() as AlertDialog
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { details.isFinishing }
        assertEquals(Status.NOT_COMPLETED_NOT_PAID, status())
    }

    @Test
    fun refreshTimerRunsAgainAfterStopAndStart() {
        val details = openDetails()
        // The field is blanked while the screen is stopped, so the wait below ends only when a
        // refresh after start and resume writes it again.
        controller.pause().stop()
        details.view<android.widget.TextView>(R.id.textViewRegistration).text = ""
        controller.start().resume()
        waitUntil { details.view<android.widget.TextView>(R.id.textViewRegistration).text.isNotEmpty() }
    }
}
