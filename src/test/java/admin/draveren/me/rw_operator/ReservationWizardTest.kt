/*
 * Robolectric tests that drive the reservation wizard through to its finish step, save, and then
 * check the lane data through the WizardTestBase helpers. One test picks up from toEmployees to
 * create a booking. The other reaches the wizard from a reservation's details screen and walks
 * every step to save an edited comment. Both tests save through the finish step's menu dialog and
 * wait for the wizard to finish before reading lanes().
 */
package admin.draveren.me.rw_operator

import admin.draveren.me.rw_operator.data.dto.ReservationDto.Status
import admin.draveren.me.rw_operator.view.reservationedit.ReservationActivity
import admin.draveren.me.rw_operator.view.reservationedit.step2.ReservationServicesFragment
import admin.draveren.me.rw_operator.view.reservationedit.step3.ReservationEmployeesFragment
import admin.draveren.me.rw_operator.view.reservationedit.step4.ReservationFinishFragment
import admin.draveren.me.rw_operator.view.reservationsdetails.ReservationDetailsActivity
import android.app.Activity
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class ReservationWizardTest : WizardTestBase() {

    @Test
    fun createReservation() {
        val wizard = toEmployees()
        wizard.stepClick(R.id.buttonSave)
        waitUntil { wizard.step() is ReservationFinishFragment }
        // spinnerPosts is looked up in the finish fragment's own view, so the lookup only happens
        // after the wait confirms that this step is current.
        val lanes = wizard.step().requireView().findViewById<Spinner>(R.id.spinnerPosts)
        assertEquals("Post 2", (lanes.selectedView as TextView).text.toString())
        // Position 2 is chosen here. The later assertions expect the booking on lane id 3 and
        // nothing on lane id 2, which was preselected as "Post 2".
        lanes.setSelection(2)
        // idle lets the spinner's selection listener run before the menu is opened.
        idle()
        wizard.stepClick(R.id.buttonMenu)
        // The save button belongs to the menu dialog, not the fragment, so it is found through the
        // latest shown dialog.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.buttonSave).performClick()
        waitUntil { wizard.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(wizard).resultCode)
        assertEquals(null, lanes().first { it.id == 2L }.reservation)
        val created = lanes().first { it.id == 3L }.reservation!!
        assertEquals("A123BC77", created.carTag)
        assertEquals(Status.WORKING_NOT_PAID, created.status)
    }

    @Test
    fun editReservationFromDetails() {
        // App.TAXI_APPLICATION is a global flag. Setting it to false selects the wash flow, where
        // the details menu offers editing.
        App.TAXI_APPLICATION = false
        val main = signIn()
        waitUntil { main.shown(R.id.contentCard).isNotEmpty() }
        main.shown(R.id.contentCard).first().performClick()
        // nextStarted returns the intent fired when the card was clicked, so the details screen
        // starts with the same extras the app would pass.
        val details = start(ReservationDetailsActivity::class.java, nextStarted(main))
        waitUntil { details.view<View>(R.id.subtitleContent).visibility == View.VISIBLE }
        details.click(R.id.buttonMenu)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.buttonEditReservation).performClick()
        val wizard = start(ReservationActivity::class.java, nextStarted(details))
        // buttonSave stays disabled until the first step has loaded its data, so an earlier click
        // would be ignored.
        waitUntil { wizard.view<View>(R.id.buttonSave).isEnabled }
        wizard.click(R.id.buttonSave)
        waitUntil { wizard.step() is ReservationServicesFragment }
        // This comment text is what the final assertion reads back from the saved reservation.
        wizard.step().requireView().findViewById<TextView>(R.id.textViewComment).text = "Edited"
        waitUntil { wizard.step().requireView().findViewById<View>(R.id.buttonSave).isEnabled }
        wizard.stepClick(R.id.buttonSave)
        waitUntil { wizard.step() is ReservationEmployeesFragment }
        wizard.stepClick(R.id.buttonSave)
        waitUntil { wizard.step() is ReservationFinishFragment }
        wizard.stepClick(R.id.buttonMenu)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.buttonSave).performClick()
        waitUntil { wizard.isFinishing }
        // Lane id 1 holds the reservation opened from the first card, so its id must match the one
        // shown on the details screen.
        val edited = lanes().first { it.id == 1L }.reservation!!
        assertEquals(details.reservation.id, edited.id)
        assertEquals("Edited", edited.comments)
    }
}
