/*
 * Helpers for Robolectric tests of the reservation wizard. openWizard sets the non-taxi flag,
 * signs in, clicks the first shown manual-create button and starts ReservationActivity with the
 * intent that click fired. toServices then searches for a client and saves until step 2's fragment
 * is shown, and toEmployees adds a service and saves until step 3's fragment is shown. Sub-screens
 * such as search and the service catalogue go through result, which starts the launched activity,
 * lets a block drive it and hands its result back to the wizard. The current step is the fragment
 * in R.id.content.
 */
package admin.draveren.me.rw_operator

import admin.draveren.me.rw_operator.business.interactors.posts.ServicesLocationInteractorImpl
import admin.draveren.me.rw_operator.data.dto.ServiceLaneFullDto
import admin.draveren.me.rw_operator.data.repository.session.SessionRepositoryImpl
import admin.draveren.me.rw_operator.di.ComponentProvider
import admin.draveren.me.rw_operator.view.reservationedit.ReservationActivity
import admin.draveren.me.rw_operator.view.reservationedit.search.SearchActivity
import admin.draveren.me.rw_operator.view.reservationedit.services.ServicesActivity
import admin.draveren.me.rw_operator.view.reservationedit.step2.ReservationServicesFragment
import admin.draveren.me.rw_operator.view.reservationedit.step3.ReservationEmployeesFragment
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf

/** Opens the reservation wizard from the operative panel and walks its steps. */
abstract class WizardTestBase : AppTestBase() {

    /**
     * The !! throws when R.id.content holds no fragment yet, so callers wait for the step before
     * using it.
     */
    fun FragmentActivity.step(): Fragment = supportFragmentManager.findFragmentById(R.id.content)!!

    /**
     * The id is looked up inside the step fragment's view only. requireView throws if that view is
     * not yet created.
     */
    fun FragmentActivity.stepClick(id: Int) = step().requireView().findViewById<View>(id).performClick()

    /** Runs the screen [from] started to its end and hands its result back; returns the result data. */
    fun <T : Activity> result(from: Activity, cls: Class<T>, drive: (T) -> Unit): Intent? {
        val intent = nextStarted(from)
        // Checking the class first makes a wrong screen fail here, not inside drive.
        assertEquals(cls.name, intent.component!!.className)
        val other = start(cls, intent)
        drive(other)
        // drive must lead the screen to finish. Otherwise this waits for a finish that never
        // comes.
        waitUntil { other.isFinishing }
        // ShadowActivity.receiveResult matches the intent to its startActivityForResult call and
        // delivers onActivityResult with that request code. idle then lets the wizard process it.
        shadowOf(from).receiveResult(intent, shadowOf(other).resultCode, shadowOf(other).resultIntent)
        idle()
        // Null when the screen finished without result data.
        return shadowOf(other).resultIntent
    }

    fun lanes(): List<ServiceLaneFullDto> {
        // The base URL resource is formatted with "demo". runBlocking makes the suspend call
        // finish before the list is returned.
        ComponentProvider.initNetComponent(app.getString(R.string.base_url_beta).format("demo"))
        val repo = ComponentProvider.getRepositoryComponent().getNetRepository()
        return runBlocking { ServicesLocationInteractorImpl(SessionRepositoryImpl(app), repo).getOperatingPosts() }
    }

    /** Signs in (non-taxi) and opens the wizard from a free lane's create button. */
    fun openWizard(): ReservationActivity {
        App.TAXI_APPLICATION = false
        val main = signIn()
        waitUntil { main.shown(R.id.buttonCreateManually).isNotEmpty() }
        // When several lanes offer the button, the first shown one is used.
        main.shown(R.id.buttonCreateManually).first().performClick()
        return start(ReservationActivity::class.java, nextStarted(main))
    }

    fun searchClient(wizard: ReservationActivity, query: String = "A123") {
        wizard.click(R.id.buttonSearch)
        result(wizard, SearchActivity::class.java) { search ->
            waitUntil { search.window.decorView.all { it is SearchView }.isNotEmpty() }
            (search.window.decorView.all { it is SearchView }.first() as SearchView).setQuery(query, true)
            waitUntil { search.shown(R.id.textViewNameUser).isNotEmpty() }
            (search.shown(R.id.textViewNameUser).first().parent as View).performClick()
        }
        // An enabled save button is the sign that the chosen client reached the wizard.
        waitUntil { wizard.view<View>(R.id.buttonSave).isEnabled }
    }

    /** Client found, then on to step 2. */
    fun toServices(query: String = "A123"): ReservationActivity {
        val wizard = openWizard()
        searchClient(wizard, query)
        wizard.click(R.id.buttonSave)
        waitUntil { wizard.step() is ReservationServicesFragment }
        return wizard
    }

    /** Adds the service at [index] of the catalogue's [category] on step 2. */
    fun addService(wizard: ReservationActivity, category: String = "Body", index: Int = 0) {
        wizard.click(R.id.buttonAddServices)
        result(wizard, ServicesActivity::class.java) { services ->
            waitUntil { services.shown(R.id.textViewName).isNotEmpty() }
            (services.shown(R.id.textViewName).first { (it as TextView).text.toString() == category }.parent as View).performClick()
            idle()
            // idle lets the opened category show its items first. An index past the shown plus
            // buttons throws IndexOutOfBoundsException.
            services.shown(R.id.buttonPlus)[index].performClick()
            services.click(R.id.buttonSave)
        }
    }

    /** Client found, the first service of the catalogue added, then on to step 3. */
    fun toEmployees(): ReservationActivity {
        val wizard = toServices()
        addService(wizard)
        // On step 2 the save button is looked up inside the fragment's view.
        wizard.stepClick(R.id.buttonSave)
        waitUntil { wizard.step() is ReservationEmployeesFragment }
        return wizard
    }
}
