package admin.draveren.me.rw_operator

import admin.draveren.me.rw_operator.business.interactors.posts.ServicesLocationInteractorImpl
import admin.draveren.me.rw_operator.data.dto.ClientDto
import admin.draveren.me.rw_operator.data.dto.EmployeeParticipationDto
import admin.draveren.me.rw_operator.data.dto.ServiceLaneFullDto
import admin.draveren.me.rw_operator.data.dto.SexDto
import admin.draveren.me.rw_operator.data.repository.session.SessionRepositoryImpl
import admin.draveren.me.rw_operator.di.ComponentProvider
import admin.draveren.me.rw_operator.view.print.payments.SelectPaymentServicesActivity
import admin.draveren.me.rw_operator.view.reservationedit.ReservationActivity
import admin.draveren.me.rw_operator.view.reservationedit.car_types_groups.CarTypesGroupsActivity
import admin.draveren.me.rw_operator.view.reservationedit.client.ClientActivity
import admin.draveren.me.rw_operator.view.reservationedit.client.vehicle.CreateVehicleActivity
import admin.draveren.me.rw_operator.view.reservationedit.client.vehicle.brands.VehicleBrandActivity
import admin.draveren.me.rw_operator.view.reservationedit.client.vehicle.models.VehicleModelsActivity
import admin.draveren.me.rw_operator.view.reservationedit.search.SearchActivity
import admin.draveren.me.rw_operator.view.reservationedit.services.ServicesActivity
import admin.draveren.me.rw_operator.view.reservationedit.step2.ReservationServicesFragment
import admin.draveren.me.rw_operator.view.reservationedit.step3.ReservationEmployeesFragment
import admin.draveren.me.rw_operator.view.reservationedit.step3.employees_details.ParticipationActivity
import admin.draveren.me.rw_operator.view.reservationedit.step4.ReservationFinishFragment
import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.util.Calendar

class ReservationWizardStepsTest : AppTestBase() {



    private fun Activity.tap(id: Int, text: String) {
        waitUntil { shown(id).any { (it as TextView).text.toString() == text } }
        shown(id).first { (it as TextView).text.toString() == text }.let { (it.parent as? View)?.takeIf { p -> p.hasOnClickListeners() } ?: it }.performClick()
    }

    private fun FragmentActivity.step(): Fragment = supportFragmentManager.findFragmentById(R.id.content)!!

    private fun FragmentActivity.stepClick(id: Int) = step().requireView().findViewById<View>(id).performClick()

    /** Runs the screen [from] started to its end and hands its result back; returns the result data. */
    private fun <T : Activity> result(from: Activity, cls: Class<T>, drive: (T) -> Unit): Intent? {
        val intent = nextStarted(from)
        assertEquals(cls.name, intent.component!!.className)
        val other = start(cls, intent)
        drive(other)
        waitUntil { other.isFinishing }
        shadowOf(from).receiveResult(intent, shadowOf(other).resultCode, shadowOf(other).resultIntent)
        idle()
        return shadowOf(other).resultIntent
    }

    private fun openWizard(): ReservationActivity {
        App.TAXI_APPLICATION = false
        val main = signIn()
        waitUntil { main.shown(R.id.buttonCreateManually).isNotEmpty() }
        main.shown(R.id.buttonCreateManually).first().performClick()
        return start(ReservationActivity::class.java, nextStarted(main))
    }

    private fun searchClient(wizard: ReservationActivity) {
        wizard.click(R.id.buttonSearch)
        result(wizard, SearchActivity::class.java) { search ->
            waitUntil { search.window.decorView.all { it is SearchView }.isNotEmpty() }
            (search.window.decorView.all { it is SearchView }.first() as SearchView).setQuery("A123", true)
            waitUntil { search.shown(R.id.textViewNameUser).isNotEmpty() }
            (search.shown(R.id.textViewNameUser).first().parent as View).performClick()
        }
        waitUntil { wizard.view<View>(R.id.buttonSave).isEnabled }
    }

    /** Client found, one service added, then on to step 3. */
    private fun toEmployees(): ReservationActivity {
        val wizard = openWizard()
        searchClient(wizard)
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
        wizard.stepClick(R.id.buttonSave)
        waitUntil { wizard.step() is ReservationEmployeesFragment }
        return wizard
    }

    private fun lanes(): List<ServiceLaneFullDto> {
        ComponentProvider.initNetComponent(app.getString(R.string.base_url_beta).format("demo"))
        val repo = ComponentProvider.getRepositoryComponent().getNetRepository()
        return runBlocking { ServicesLocationInteractorImpl(SessionRepositoryImpl(app), repo).getOperatingPosts() }
    }

    @Test
    fun newClientWithNewVehicle() {
        val wizard = openWizard()
        wizard.click(R.id.buttonNewClient)
        val data = result(wizard, ClientActivity::class.java) { client ->
            client.type(R.id.editTextClientName, "Anna Petrova")
            client.type(R.id.numberPhoneEditText, "+7 (916) 555-11-22")
            client.click(R.id.buttonSave)
            assertEquals(client.getString(R.string.error_vehicle_null), ShadowToast.getTextOfLatestToast())
            client.click(R.id.buttonBirthDate)
            (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(1990, 4, 15) }
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            client.view<Spinner>(R.id.genderSpinner).setSelection(SexDto.FEMALE.ordinal)
            idle()
            client.click(R.id.buttonAddVehicle)
            result(client, CreateVehicleActivity::class.java) { vehicle ->
                vehicle.click(R.id.buttonCarModel)
                assertEquals(vehicle.getString(R.string.error_vehicle_brand_not_valid), ShadowToast.getTextOfLatestToast())
                vehicle.click(R.id.buttonCarBrand)
                result(vehicle, VehicleBrandActivity::class.java) { it.tap(R.id.textViewVehicleBrand, "Kia") }
                vehicle.click(R.id.buttonCarModel)
                result(vehicle, VehicleModelsActivity::class.java) { it.tap(R.id.textViewVehicleModel, "Rio") }
                vehicle.click(R.id.buttonSave)
                assertEquals(vehicle.getString(R.string.error_vehicle_tag_empty), vehicle.view<EditText>(R.id.editTextCarTag).error)
                vehicle.type(R.id.editTextCarTag, "k777kk77")
                vehicle.click(R.id.buttonSave)
            }
            client.click(R.id.buttonSave)
        }
        val client = data!!.getSerializableExtra(ClientActivity.RESULT_CLIENT) as ClientDto
        assertEquals("79165551122", client.phone)
        assertEquals(SexDto.FEMALE, client.sex)
        val birthday = Calendar.getInstance().apply { time = client.birthDate!! }
        assertEquals(listOf(1990, 4, 15), listOf(birthday.get(Calendar.YEAR), birthday.get(Calendar.MONTH), birthday.get(Calendar.DAY_OF_MONTH)))
        assertEquals(listOf("K777KK77", "Kia", "Rio"), client.vehicle.let { listOf(it.carNumber, it.vehicleBrand.brandName, it.vehicleModel.modelName) })
        assertEquals(listOf(client.vehicle), client.vehicles)
        assertEquals("Anna Petrova", wizard.view<TextView>(R.id.textViewClientName).text.toString())
        assertEquals("K777KK77", wizard.view<TextView>(R.id.textViewCarNumber).text.toString())
    }

    @Test
    fun chooseCarTypesGroups() {
        val wizard = openWizard()
        searchClient(wizard)
        wizard.click(R.id.buttonEditCarTypesGroups)
        result(wizard, CarTypesGroupsActivity::class.java) { groups ->
            groups.tap(R.id.buttonCategory, "Crossover")
            groups.onOptionsItemSelected(RoboMenuItem(R.id.action_save))
        }
        val values = wizard.view<View>(R.id.containerCarTypesGroups).all { it.id == R.id.textViewValue }.map { (it as TextView).text.toString() }
        assertEquals(listOf("Crossover"), values)
    }

    @Test
    fun participationPercentages() {
        val wizard = toEmployees()
        waitUntil {
            val step = wizard.step().requireView()
            step.findViewById<View>(R.id.buttonClear).isShown && step.findViewById<View>(R.id.progressBar).visibility == View.GONE &&
                step.findViewById<RecyclerView>(R.id.recyclerViewEmployees).adapter!!.itemCount > 0
        }
        wizard.stepClick(R.id.buttonClear)
        waitUntil { wizard.step().requireView().findViewById<View>(R.id.buttonDetailsEmployee).let { it.isEnabled && it.isClickable } }
        wizard.stepClick(R.id.buttonDetailsEmployee)
        val data = result(wizard, ParticipationActivity::class.java) { details ->
            waitUntil { details.shown(R.id.editParticipationPercent).size > 1 }
            (details.shown(R.id.editParticipationPercent).first() as EditText).setText("70")
            assertTrue(!details.view<View>(R.id.buttonSave).isEnabled)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
            waitUntil { details.view<View>(R.id.buttonSave).isEnabled }
            details.click(R.id.buttonSave)
        }
        @Suppress("UNCHECKED_CAST")
        val participations = data!!.getSerializableExtra(ParticipationActivity.RESULT_PARTICIPATION) as ArrayList<EmployeeParticipationDto>
        assertEquals(listOf(70.0, 15.0, 15.0), participations.map { it.participation_percentage })
        assertEquals(listOf(true, false, false), participations.map { it.manual })
    }

    @Test
    fun paySavesThenOpensPayments() {
        val wizard = toEmployees()
        wizard.stepClick(R.id.buttonSave)
        waitUntil { wizard.step() is ReservationFinishFragment }
        wizard.stepClick(R.id.buttonMenu)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.buttonPay).performClick()
        val intent = nextStarted(wizard)
        assertEquals(SelectPaymentServicesActivity::class.java.name, intent.component!!.className)
        assertEquals("A123BC77", lanes().first { it.id == 2L }.reservation!!.carTag)
        shadowOf(wizard).receiveResult(intent, Activity.RESULT_CANCELED, null)
        waitUntil { wizard.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(wizard).resultCode)
    }
}
