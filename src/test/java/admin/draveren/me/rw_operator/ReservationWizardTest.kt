package admin.draveren.me.rw_operator

import admin.draveren.me.rw_operator.business.interactors.posts.ServicesLocationInteractorImpl
import admin.draveren.me.rw_operator.data.dto.ServiceLaneFullDto
import admin.draveren.me.rw_operator.data.repository.session.SessionRepositoryImpl
import admin.draveren.me.rw_operator.di.ComponentProvider
import admin.draveren.me.rw_operator.view.reservationedit.ReservationActivity
import admin.draveren.me.rw_operator.view.reservationsdetails.ReservationDetailsActivity
import admin.draveren.me.rw_operator.data.dto.ReservationDto.Status
import admin.draveren.me.rw_operator.view.reservationedit.search.SearchActivity
import admin.draveren.me.rw_operator.view.reservationedit.services.ServicesActivity
import admin.draveren.me.rw_operator.view.reservationedit.step2.ReservationServicesFragment
import admin.draveren.me.rw_operator.view.reservationedit.step3.ReservationEmployeesFragment
import admin.draveren.me.rw_operator.view.reservationedit.step4.ReservationFinishFragment
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class ReservationWizardTest : AppTestBase() {



    private fun FragmentActivity.step(): Fragment = supportFragmentManager.findFragmentById(R.id.content)!!

    /** Runs [other] (started by [from]) to its result and hands the result back to [from]. */
    private fun <T : Activity> result(from: Activity, cls: Class<T>, drive: (T) -> Unit) {
        val intent = nextStarted(from)
        assertEquals(cls.name, intent.component!!.className)
        val other = start(cls, intent)
        drive(other)
        waitUntil { other.isFinishing }
        shadowOf(from).receiveResult(intent, shadowOf(other).resultCode, shadowOf(other).resultIntent)
        idle()
    }

    private fun lanes(): List<ServiceLaneFullDto> {
        ComponentProvider.initNetComponent(app.getString(R.string.base_url_beta).format("demo"))
        val repo = ComponentProvider.getRepositoryComponent().getNetRepository()
        return runBlocking { ServicesLocationInteractorImpl(SessionRepositoryImpl(app), repo).getOperatingPosts() }
    }

    /** Signs in (non-taxi) and opens the wizard from a free lane's create button. */
    private fun openWizard(): ReservationActivity {
        App.TAXI_APPLICATION = false
        val main = signIn()
        waitUntil { main.shown(R.id.buttonCreateManually).isNotEmpty() }
        main.shown(R.id.buttonCreateManually).first().performClick()
        return start(ReservationActivity::class.java, nextStarted(main))
    }

    private fun searchClient(wizard: ReservationActivity, query: String) {
        wizard.click(R.id.buttonSearch)
        result(wizard, SearchActivity::class.java) { search ->
            waitUntil { search.window.decorView.all { it is SearchView }.isNotEmpty() }
            (search.window.decorView.all { it is SearchView }.first() as SearchView).setQuery(query, true)
            waitUntil { search.shown(R.id.textViewNameUser).isNotEmpty() }
            (search.shown(R.id.textViewNameUser).first().parent as View).performClick()
        }
    }

    @Test
    fun createReservation() {
        val wizard = openWizard()
        searchClient(wizard, "A123")
        waitUntil { wizard.view<View>(R.id.buttonSave).isEnabled }
        assertEquals("Petr Ivanov", wizard.view<TextView>(R.id.textViewClientName).text.toString())
        wizard.click(R.id.buttonSave)
        waitUntil { wizard.step() is ReservationServicesFragment }
        wizard.click(R.id.buttonAddServices)
        result(wizard, ServicesActivity::class.java) { services ->
            waitUntil { services.shown(R.id.textViewName).isNotEmpty() }
            (services.shown(R.id.textViewName).first().parent as View).performClick()
            idle()
            services.shown(R.id.buttonPlus).first().performClick()
            services.click(R.id.buttonSave)
        }
        wizard.step().requireView().findViewById<View>(R.id.buttonSave).performClick()
        waitUntil { wizard.step() is ReservationEmployeesFragment }
        wizard.step().requireView().findViewById<View>(R.id.buttonSave).performClick()
        waitUntil { wizard.step() is ReservationFinishFragment }
        wizard.step().requireView().findViewById<View>(R.id.buttonMenu).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.buttonSave).performClick()
        waitUntil { wizard.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(wizard).resultCode)
        val created = lanes().first { it.id == 2L }.reservation!!
        assertEquals("A123BC77", created.carTag)
        assertEquals(Status.WORKING_NOT_PAID, created.status)
    }

    @Test
    fun editReservationFromDetails() {
        App.TAXI_APPLICATION = false
        val main = signIn()
        waitUntil { main.shown(R.id.contentCard).isNotEmpty() }
        main.shown(R.id.contentCard).first().performClick()
        val details = start(ReservationDetailsActivity::class.java, nextStarted(main))
        waitUntil { details.view<View>(R.id.subtitleContent).visibility == View.VISIBLE }
        details.click(R.id.buttonMenu)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.buttonEditReservation).performClick()
        val wizard = start(ReservationActivity::class.java, nextStarted(details))
        waitUntil { wizard.view<View>(R.id.buttonSave).isEnabled }
        wizard.click(R.id.buttonSave)
        waitUntil { wizard.step() is ReservationServicesFragment }
        wizard.step().requireView().findViewById<TextView>(R.id.textViewComment).text = "Edited"
        waitUntil { wizard.step().requireView().findViewById<View>(R.id.buttonSave).isEnabled }
        wizard.step().requireView().findViewById<View>(R.id.buttonSave).performClick()
        waitUntil { wizard.step() is ReservationEmployeesFragment }
        wizard.step().requireView().findViewById<View>(R.id.buttonSave).performClick()
        waitUntil { wizard.step() is ReservationFinishFragment }
        wizard.step().requireView().findViewById<View>(R.id.buttonMenu).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.buttonSave).performClick()
        waitUntil { wizard.isFinishing }
        val edited = lanes().first { it.id == 1L }.reservation!!
        assertEquals(details.reservation.id, edited.id)
        assertEquals("Edited", edited.comments)
    }
}
