/*
 * Walks the reservation wizard's steps and the screens they open: creating and editing clients and
 * vehicles, car type groups, plate recognition, client search, the service catalogue, service
 * history, participation shares, date and time, and payment. Each test reaches a step through
 * openWizard, toServices or toEmployees, opens a sub-screen, drives it inside a result block, then
 * checks the returned Intent and what the wizard shows. StubServer is told beforehand which plate
 * to recognize or which path to answer late, so recognition and out-of-order answers can be
 * forced. Names, plates and sums in the asserts are the server's seeded data.
 */
package admin.draveren.me.rw_operator

import admin.draveren.me.rw_operator.data.dto.ClientDto
import admin.draveren.me.rw_operator.data.dto.EmployeeParticipationDto
import admin.draveren.me.rw_operator.data.dto.SexDto
import admin.draveren.me.rw_operator.data.repository.session.SessionRepositoryImpl
import admin.draveren.me.rw_operator.di.ComponentProvider
import admin.draveren.me.rw_operator.utils.parseApiDate
import admin.draveren.me.rw_operator.view.print.payments.SelectPaymentServicesActivity
import admin.draveren.me.rw_operator.view.recognizenumber.RecognizeNumberActivity
import admin.draveren.me.rw_operator.view.reservationedit.car_types_groups.CarTypesGroupsActivity
import admin.draveren.me.rw_operator.view.reservationedit.client.ClientActivity
import admin.draveren.me.rw_operator.view.reservationedit.client.vehicle.CreateVehicleActivity
import admin.draveren.me.rw_operator.view.reservationedit.client.vehicle.brands.VehicleBrandActivity
import admin.draveren.me.rw_operator.view.reservationedit.client.vehicle.models.VehicleModelsActivity
import admin.draveren.me.rw_operator.view.reservationedit.search.SearchActivity
import admin.draveren.me.rw_operator.view.reservationedit.services.ServicesActivity
import admin.draveren.me.rw_operator.view.reservationedit.serviceshistory.ServicesHistoryActivity
import admin.draveren.me.rw_operator.view.reservationedit.step3.employees_details.ParticipationActivity
import admin.draveren.me.rw_operator.view.reservationedit.step4.ReservationFinishFragment
import android.app.Activity
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.os.Looper
import android.speech.RecognizerIntent
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.kofigyan.stateprogressbar.StateProgressBar
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Calendar
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.server.StubServer

class ReservationWizardStepsTest : WizardTestBase() {

    /**
     * Waits for a shown view with this id and the exact text, e.g. "Kia", then clicks its parent
     * if the parent has a click listener, or else the view itself, since list rows may keep the
     * listener on the container.
     */
    private fun Activity.tap(id: Int, text: String) {
        waitUntil { shown(id).any { (it as TextView).text.toString() == text } }
        shown(id).first { (it as TextView).text.toString() == text }.let { (it.parent as? View)?.takeIf { p -> p.hasOnClickListeners() } ?: it }.performClick()
    }

    @Test
    fun newClientWithNewVehicle() {
        val wizard = openWizard()
        wizard.click(R.id.buttonNewClient)
        val data = result(wizard, ClientActivity::class.java) { client ->
            client.type(R.id.editTextClientName, "Anna Petrova")
            client.type(R.id.numberPhoneEditText, "+7 (916) 555-11-22")
            // Saving with only a name and phone is refused with a toast, because the client has no
            // vehicle yet.
            client.click(R.id.buttonSave)
            assertEquals(client.getString(R.string.error_vehicle_null), ShadowToast.getTextOfLatestToast())
            // The date picker counts months from 0, so 4 is May; the check below reads
            // Calendar.MONTH, which counts from 0 as well.
            client.click(R.id.buttonBirthDate)
            (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(1990, 4, 15) }
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            // The spinner position is taken as the SexDto ordinal, so its items must follow the
            // enum's order.
            client.view<Spinner>(R.id.genderSpinner).setSelection(SexDto.FEMALE.ordinal)
            idle()
            client.click(R.id.buttonAddVehicle)
            result(client, CreateVehicleActivity::class.java) { vehicle ->
                vehicle.click(R.id.buttonCarModel)
                // Picking a model before a brand is refused with a toast.
                assertEquals(vehicle.getString(R.string.error_vehicle_brand_not_valid), ShadowToast.getTextOfLatestToast())
                vehicle.click(R.id.buttonCarBrand)
                result(vehicle, VehicleBrandActivity::class.java) { it.tap(R.id.textViewVehicleBrand, "Kia") }
                vehicle.click(R.id.buttonCarModel)
                result(vehicle, VehicleModelsActivity::class.java) { it.tap(R.id.textViewVehicleModel, "Rio") }
                vehicle.click(R.id.buttonSave)
                // An empty plate is reported as an error on the field, not as a toast.
                assertEquals(vehicle.getString(R.string.error_vehicle_tag_empty), vehicle.view<EditText>(R.id.editTextCarTag).error)
                // Typed in lower case; the saved plate checked below is "K777KK77", so it is
                // upper-cased.
                vehicle.type(R.id.editTextCarTag, "k777kk77")
                vehicle.click(R.id.buttonSave)
            }
            client.click(R.id.buttonSave)
        }
        val client = data!!.getSerializableExtra(ClientActivity.RESULT_CLIENT) as ClientDto
        // The phone is kept as digits only: "+7 (916) 555-11-22" becomes "79165551122".
        assertEquals("79165551122", client.phone)
        assertEquals(SexDto.FEMALE, client.sex)
        val birthday = Calendar.getInstance().apply { time = client.birthDate!! }
        assertEquals(listOf(1990, 4, 15), listOf(birthday.get(Calendar.YEAR), birthday.get(Calendar.MONTH), birthday.get(Calendar.DAY_OF_MONTH)))
        assertEquals(listOf("K777KK77", "Kia", "Rio"), client.vehicle.let { listOf(it.carNumber, it.vehicleBrand.brandName, it.vehicleModel.modelName) })
        // The new vehicle is both the current one and the only entry in the client's vehicle list.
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
            // Save is an options-menu item, so the test calls the handler with a menu item built
            // on its id.
            groups.onOptionsItemSelected(RoboMenuItem(R.id.action_save))
        }
        // Reads the values shown in the container's rows, in order.
        val values = wizard.view<View>(R.id.containerCarTypesGroups).all { it.id == R.id.textViewValue }.map { (it as TextView).text.toString() }
        assertEquals(listOf("Crossover"), values)
    }

    @Test
    fun participationPercentages() {
        val wizard = toEmployees()
        // Waits until the clear button is shown, loading has ended and the employee list has rows,
        // the state in which clearing acts on loaded data.
        waitUntil {
            val step = wizard.step().requireView()
            step.findViewById<View>(R.id.buttonClear).isShown && step.findViewById<View>(R.id.progressBar).visibility == View.GONE &&
                step.findViewById<RecyclerView>(R.id.recyclerViewEmployees).adapter!!.itemCount > 0
        }
        wizard.stepClick(R.id.buttonClear)
        // After clearing, the details button becomes enabled and clickable.
        waitUntil { wizard.step().requireView().findViewById<View>(R.id.buttonDetailsEmployee).let { it.isEnabled && it.isClickable } }
        wizard.stepClick(R.id.buttonDetailsEmployee)
        val data = result(wizard, ParticipationActivity::class.java) { details ->
            waitUntil { details.shown(R.id.editParticipationPercent).size > 1 }
            (details.shown(R.id.editParticipationPercent).first() as EditText).setText("70")
            // Save is still disabled right after typing; only after the looper advances 600 ms
            // does the new share get applied and save turn enabled.
            assertTrue(!details.view<View>(R.id.buttonSave).isEnabled)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
            waitUntil { details.view<View>(R.id.buttonSave).isEnabled }
            details.click(R.id.buttonSave)
        }
        @Suppress("UNCHECKED_CAST")
        val participations = data!!.getSerializableExtra(ParticipationActivity.RESULT_PARTICIPATION) as ArrayList<EmployeeParticipationDto>
        // Setting the first share to 70 splits the remaining 30 evenly across the other two, 15
        // each, and only the edited row is marked manual.
        assertEquals(listOf(70.0, 15.0, 15.0), participations.map { it.participation_percentage })
        assertEquals(listOf(true, false, false), participations.map { it.manual })
    }

    @Test
    fun paySavesThenOpensPayments() {
        val wizard = toEmployees()
        // Saving step 3 moves the wizard to the finish step.
        wizard.stepClick(R.id.buttonSave)
        waitUntil { wizard.step() is ReservationFinishFragment }
        wizard.stepClick(R.id.buttonMenu)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.buttonPay).performClick()
        val intent = nextStarted(wizard)
        assertEquals(SelectPaymentServicesActivity::class.java.name, intent.component!!.className)
        // Pay saves the reservation before opening payments, so lane 2 already holds it with plate
        // A123BC77.
        assertEquals("A123BC77", lanes().first { it.id == 2L }.reservation!!.carTag)
        // Even after payments are cancelled, the wizard finishes with RESULT_OK.
        shadowOf(wizard).receiveResult(intent, Activity.RESULT_CANCELED, null)
        waitUntil { wizard.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(wizard).resultCode)
    }

    @Test
    fun editExistingClient() {
        val wizard = openWizard()
        searchClient(wizard)
        wizard.click(R.id.buttonEditClient)
        val data = result(wizard, ClientActivity::class.java) { client ->
            assertEquals("Petr Ivanov", client.view<EditText>(R.id.editTextClientName).text.toString())
            client.type(R.id.editTextClientName, "Petr Sidorov")
            client.click(R.id.buttonSave)
        }
        val client = data!!.getSerializableExtra(ClientActivity.RESULT_CLIENT) as ClientDto
        // Editing the name keeps the contractor id and the vehicle.
        assertEquals(listOf(1L, "A123BC77"), listOf(client.contractorId, client.vehicle.carNumber))
        // Waiting for save to turn enabled lets the returned client reach the wizard before its
        // name is read.
        waitUntil { wizard.view<View>(R.id.buttonSave).isEnabled }
        assertEquals("Petr Sidorov", wizard.view<TextView>(R.id.textViewClientName).text.toString())
    }

    @Test
    fun recognizeThenClear() {
        // The next recognition returns B456OP199, and the search that follows finds the client
        // with that plate.
        StubServer.setRecognizePlate("B456OP199")
        val wizard = openWizard()
        wizard.click(R.id.buttonRecognize)
        result(wizard, RecognizeNumberActivity::class.java) { rec ->
            rec.click(R.id.buttonTakePhoto)
            // The camera's answer is faked as a 64x32 bitmap in the "data" extra; the retry button
            // turning visible then marks recognition as done.
            shadowOf(rec).receiveResult(nextStarted(rec), Activity.RESULT_OK, Intent().putExtra("data", Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888)))
            waitUntil { rec.view<View>(R.id.buttonRecognizeAgain).visibility == View.VISIBLE }
            rec.click(R.id.buttonNext)
        }
        // The recognized plate leads to the search screen, where the first result row (the parent
        // of its name) is clicked.
        result(wizard, SearchActivity::class.java) { search ->
            waitUntil { search.shown(R.id.textViewNameUser).isNotEmpty() }
            (search.shown(R.id.textViewNameUser).first().parent as View).performClick()
        }
        waitUntil { wizard.view<View>(R.id.buttonSave).isEnabled }
        assertEquals("Anna Smirnova", wizard.view<TextView>(R.id.textViewClientName).text.toString())
        // Clear asks for confirmation; after the positive button, save is disabled and the
        // empty-client placeholder is shown.
        wizard.click(R.id.buttonClear)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(listOf(false, true), listOf(wizard.view<View>(R.id.buttonSave).isEnabled, wizard.view<View>(R.id.contentEmptyClient).isShown))
    }

    /** A slow answer to an earlier query does not replace the results of the query typed after it. */
    @Test
    fun laterSearchKeepsItsResults() {
        val wizard = openWizard()
        wizard.click(R.id.buttonSearch)
        val search = start(SearchActivity::class.java, nextStarted(wizard))
        waitUntil { search.window.decorView.all { it is SearchView }.isNotEmpty() }
        val query = search.window.decorView.all { it is SearchView }.first() as SearchView
        val names = { search.shown(R.id.textViewNameUser).map { (it as TextView).text.toString() } }
        // The answer to the next cars search is held back by 1000 ms, so the "A123" answer arrives
        // after the "Anna" one.
        StubServer.delayNext("/v6/reservation_form/cars/search", 1000)
        query.setQuery("A123", false)
        idle()
        query.setQuery("Anna", false)
        waitUntil { names() == listOf("Anna Smirnova") }
        // Sleeping past the delay and then idling delivers the late answer; the list must still
        // show only Anna.
        Thread.sleep(1500)
        idle()
        assertEquals(listOf("Anna Smirnova"), names())
    }

    /** Clearing the selection resets the count of a checked service that is not on screen. */
    @Test
    fun clearResetsCountsOffScreen() {
        val wizard = toServices()
        wizard.click(R.id.buttonAddServices)
        val services = start(ServicesActivity::class.java, nextStarted(wizard))
        val counts = { services.shown(R.id.textViewCount).map { (it as TextView).text.toString() } }
        services.tap(R.id.textViewName, "Body")
        idle()
        // Two taps on the first plus set Body's first service to 2, while the second stays at 0.
        services.shown(R.id.buttonPlus)[0].performClick()
        services.shown(R.id.buttonPlus)[0].performClick()
        assertEquals(listOf("2", "0"), counts())
        // The VACUUM filter leaves only Interior, so the checked Body service is off screen when
        // clear is chosen.
        services.type(R.id.speech_input, "VACUUM")
        idle()
        shadowOf(services).clickMenuItem(R.id.menuClearServices)
        // Emptying the filter brings Body back, and its count must read 0.
        services.type(R.id.speech_input, "")
        idle()
        assertEquals(listOf("0", "0"), counts())
    }

    /** A service chosen on the catalogue after the screen was recreated is saved and counted. */
    @Test
    fun recreatedCatalogueKeepsSelection() {
        val wizard = toServices()
        wizard.click(R.id.buttonAddServices)
        val first = start(ServicesActivity::class.java, nextStarted(wizard))
        waitUntil { first.shown(R.id.textViewName).isNotEmpty() }
        // Recreating through the controller that started the first screen yields a new instance;
        // the old reference is not used after this.
        val services = started.last { it.get() === first }.recreate().get() as ServicesActivity
        waitUntil { services.shown(R.id.textViewName).isNotEmpty() }
        services.tap(R.id.textViewName, "Body")
        idle()
        services.shown(R.id.buttonPlus)[0].performClick()
        // The subtitle carries the running total, which must move off zero after one plus.
        assertNotEquals("Total: 0,00 ₽", services.supportActionBar!!.subtitle.toString())
        services.click(R.id.buttonSave)
        // The saved result holds the one service chosen after recreation.
        assertEquals(1, (shadowOf(services).resultIntent.getSerializableExtra(ServicesActivity.RESULT_SERVICES) as List<*>).size)
    }

    @Test
    fun catalogueSearchAndSpeech() {
        // Gives the package manager an activity for ACTION_RECOGNIZE_SPEECH, so the speech intent
        // resolves in this test.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "speech"; name = "speech.Recognizer" } })
        val wizard = toServices()
        wizard.click(R.id.buttonAddServices)
        val services = start(ServicesActivity::class.java, nextStarted(wizard))
        val categories = { services.window.decorView.all { it.id == R.id.textViewName }.map { (it as TextView).text.toString() } }
        waitUntil { categories().isNotEmpty() }
        // The four categories in the order the catalogue lists them.
        assertEquals(listOf("Body", "Interior", "Protection", "Engine"), categories())
        services.type(R.id.speech_input, "VACUUM")
        idle()
        assertEquals(listOf("Interior"), categories())
        assertTrue(services.view<View>(R.id.speakBtn).isShown)
        services.click(R.id.speakBtn)
        // Speech is started for a result; answering it with "wax" filters the list as typed text
        // would, leaving Protection.
        val speech = shadowOf(services).nextStartedActivityForResult
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speech.intent.action)
        shadowOf(services).receiveResult(speech.intent, Activity.RESULT_OK,
            Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf("wax")))
        idle()
        assertEquals(listOf("Protection"), categories())
    }

    /** Swipes the row at [position] away, as the list's ItemTouchHelper reports it. */
    private fun RecyclerView.swipe(position: Int) {
        // ItemTouchHelper attaches to a RecyclerView as an item decoration, so it is looked up
        // among them.
        val helper = (0 until itemDecorationCount).map { getItemDecorationAt(it) }.filterIsInstance<ItemTouchHelper>().first()
        // The private callback is read by reflection and onSwiped is called directly, skipping the
        // touch gesture.
        val callback = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(helper) as ItemTouchHelper.Callback
        callback.onSwiped(findViewHolderForAdapterPosition(position)!!, ItemTouchHelper.LEFT)
        idle()
    }

    @Test
    fun historyAndSwipe() {
        // "OP199" selects the client whose service history is used below.
        val wizard = toServices("OP199")
        val step = { wizard.step().requireView() }
        val total = { step().findViewById<TextView>(R.id.textViewPriceServices).text.toString() }
        waitUntil { step().findViewById<View>(R.id.contentHistory).isShown }
        step().findViewById<View>(R.id.contentHistory).performClick()
        result(wizard, ServicesHistoryActivity::class.java) { history ->
            waitUntil { history.shown(R.id.buttonCopy).isNotEmpty() }
            val row = { id: Int -> (history.shown(id).first() as TextView).text.toString() }
            // The history row shows a discount of 0 and 850 to pay, each formatted through
            // R.string.rub.
            assertEquals(listOf(0.0, 850.0).map { app.getString(R.string.rub, it) }, listOf(row(R.id.textViewDiscount), row(R.id.textViewToPay)))
            // Copying the history entry fills the step with its two services, totalling 850.
            history.shown(R.id.buttonCopy).first().performClick()
        }
        val rows = step().findViewById<RecyclerView>(R.id.recyclerViewServices)
        waitUntil { total() == app.getString(R.string.rub, 850.0) }
        assertEquals(2, rows.adapter!!.itemCount)
        // Swiping the second row removes it, and the total drops from 850 to 500, so that service
        // cost 350.
        rows.swipe(1)
        waitUntil { total() == app.getString(R.string.rub, 500.0) }
        assertEquals(1, rows.adapter!!.itemCount)
    }

    @Test
    fun editServiceDialog() {
        val wizard = toServices()
        // The first total answers after the dialog's, so a stale total would land last.
        StubServer.delayNext("/v6/reservation_form/services/calculate", 1000)
        addService(wizard, "Interior", 1)
        val step = { wizard.step().requireView() }
        val total = { id: Int -> step().findViewById<TextView>(id).text.toString() }
        val rows = step().findViewById<RecyclerView>(R.id.recyclerViewServices)
        waitUntil { rows.findViewHolderForAdapterPosition(0) != null }
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // The 20% discount button is enabled and the 25% one is not.
        assertEquals(listOf(true, false), listOf(R.id.buttonDiscount20, R.id.buttonDiscount25).map { dialog.findViewById<View>(it).isEnabled })
        dialog.findViewById<EditText>(R.id.editTextDiscount).setText("40")
        // A typed 40 is cut back to 20, the highest discount allowed here.
        assertEquals("20", dialog.findViewById<EditText>(R.id.editTextDiscount).text.toString())
        dialog.findViewById<View>(R.id.buttonPlus).performClick()
        // After the plus, the line total reads 3000.0, a plain Double string.
        assertEquals("3000.0", dialog.findViewById<TextView>(R.id.textViewServicePriceTotal).text.toString())
        // Choosing 5% replaces the capped 20% before saving.
        dialog.findViewById<View>(R.id.buttonDiscount5).performClick()
        dialog.findViewById<View>(R.id.buttonSave).performClick()
        waitUntil { total(R.id.textViewPriceServices) == app.getString(R.string.rub, 3000.0) }
        // Two more seconds let the delayed first total arrive; the total must stay 3000, with a
        // discount of 150, which is 5% of 3000.
        repeat(4) { Thread.sleep(500); idle() }
        assertEquals(app.getString(R.string.rub, 3000.0), total(R.id.textViewPriceServices))
        assertEquals(app.getString(R.string.rub, 150.0), total(R.id.textViewDiscount))
    }

    @Test
    fun progressDateTimeAndLastService() {
        val wizard = toEmployees()
        val bar = wizard.view<StateProgressBar>(R.id.stateProgressBar)
        // The progress bar shows state 3 on the employees step and 4 on the finish step.
        assertEquals(3, bar.currentStateNumber)
        wizard.stepClick(R.id.buttonSave)
        waitUntil { wizard.step() is ReservationFinishFragment }
        assertEquals(4, bar.currentStateNumber)
        val services = wizard.step().requireView().findViewById<RecyclerView>(R.id.recyclerViewServices)
        services.swipe(0)
        // The last service cannot be swiped away: a toast is shown and the row stays.
        assertEquals(app.getString(R.string.error_can_not_delete_last_services), ShadowToast.getTextOfLatestToast())
        assertEquals(1, services.adapter!!.itemCount)
        val session = SessionRepositoryImpl(app)
        // Two days ahead at 10:30 in the session's time zone, so the picked time, the label and
        // the saved start are all compared in one zone.
        val day = Calendar.getInstance(session.getTimeZone()).apply { add(Calendar.DAY_OF_MONTH, 2); set(Calendar.HOUR_OF_DAY, 10); set(Calendar.MINUTE, 30) }
        wizard.stepClick(R.id.textViewDate)
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH)) }
            .getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Confirming the date opens the time dialog.
        idle()
        (ShadowDialog.getLatestDialog() as TimePickerDialog).apply { updateTime(10, 30) }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Compared to the minute, since the label shows no seconds.
        val minutes = SimpleDateFormat("dd.MM.yyyy HH:mm").apply { timeZone = session.getTimeZone() }
        assertEquals(minutes.format(day.time), wizard.step().requireView().findViewById<TextView>(R.id.textViewDate).text.toString())
        wizard.stepClick(R.id.buttonMenu)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.buttonSave).performClick()
        waitUntil { wizard.isFinishing }
        val net = ComponentProvider.getRepositoryComponent().getNetRepository()
        // single() requires exactly one future reservation, the one this wizard saved.
        val saved = runBlocking { net.getFutureReservations(session.session, 1, 1, 1, null, null, null) }.data!!.single()
        // It must sit on lane 2 and start at the minute that was picked.
        assertEquals(listOf(2L, minutes.format(day.time)), listOf(saved.service_location_lane_id, minutes.format(saved.time_start.parseApiDate())))
    }
}
