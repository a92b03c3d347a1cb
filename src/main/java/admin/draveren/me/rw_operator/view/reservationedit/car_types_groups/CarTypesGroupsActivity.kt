/*
 * Shows every car-type group offered for the client's vehicle as a labelled grid of car types and
 * returns the chosen types to the caller. onCreate reads the client from the intent, then a
 * coroutine fetches the groups through the injected interactor and builds one inflated view and
 * one CategoriesAdapter per group, keeping each adapter in a shared list of selection receivers.
 * The save menu action reads that list, turns each group that has a selection into a
 * CarTypesGroupDto and finishes with RESULT_OK, leaving out groups with nothing selected. Callers
 * start it through getIntent so that the client extra is present.
 */
package admin.draveren.me.rw_operator.view.reservationedit.car_types_groups

import admin.draveren.me.rw_operator.R
import admin.draveren.me.rw_operator.business.interactors.main.MainInteractor
import admin.draveren.me.rw_operator.data.dto.CarTypesGroupAvailable
import admin.draveren.me.rw_operator.data.dto.CarTypesGroupDto
import admin.draveren.me.rw_operator.data.dto.ClientDto
import admin.draveren.me.rw_operator.data.dto.IdNameModelDto
import admin.draveren.me.rw_operator.di.providers.ReservationProvider
import admin.draveren.me.rw_operator.utils.UI
import admin.draveren.me.rw_operator.view.base.BaseOldActivity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager

import javax.inject.Inject

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.android.synthetic.main.activity_car_types_groups.*
import kotlinx.android.synthetic.main.view_car_types_group.view.*
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

class CarTypesGroupsActivity : BaseOldActivity() {

    /**
     * Filled from the intent extra in onCreate before loading starts; the fetch and the
     * preselection both read client.vehicle, so it must be set before loadAvailableCarTypesGroups
     * runs.
     */
    private lateinit var client: ClientDto

    @Inject
    lateinit var mainInteractor: MainInteractor

    /**
     * Holds one entry per displayed group, in display order; it is rebuilt on every display and
     * read only by the save action.
     */
    private val selectedCategoryReceivers = mutableListOf<SelectedCategoryReceiver>()

    /**
     * mainInteractor is only usable after this injection has run.
     */
    override fun initInjects() {
        ReservationProvider
                .getReservationSubcomponent()
                .inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_car_types_groups)
        initToolbar()

        // get intent data
        client = intent.getSerializableExtra(KEY_CLIENT) as ClientDto

        // Must come after the client is read, because the request is built from client.vehicle.
        loadAvailableCarTypesGroups()
    }

    private fun initToolbar() {
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Sends the toolbar's up arrow down the same onBackPressed path as the system back key,
        // which leaves without the save action's result.
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_categories_save, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_save -> {
                // Each remaining receiver becomes a DTO whose ids come from the selected type and
                // its group, with the name pairs repeating those ids; for example, three groups
                // with a selection in only two give a two-element list. toCollection(ArrayList())
                // gives a serializable list that putExtra accepts.
                val carTypesGroups = selectedCategoryReceivers
                        .filter { it.getSelectedCategory() != null }
                        .map { CarTypesGroupDto(
                                it.getSelectedCategory()!!.id,
                                it.getSelectedGroup().id,
                                IdNameModelDto(
                                        it.getSelectedCategory()!!.id,
                                        it.getSelectedCategory()!!.name
                                ),
                                IdNameModelDto(
                                        it.getSelectedGroup().id,
                                        it.getSelectedGroup().name
                                )
                        ) }
                        .toCollection(ArrayList())

                val intent = Intent().apply {
                    // The caller reads the list back under this public key.
                    putExtra(RESULT_CAR_TYPES_GROUPS, carTypesGroups)
                }
                setResult(Activity.RESULT_OK, intent)
                finish()

                return true
            }
        }
        // Returning false lets other menu items fall through to default handling.
        return false
    }

    private fun loadAvailableCarTypesGroups() {
        // Any failure from the fetch or the display goes to handleThrowable, and the progress
        // dialog is closed so that it does not stay on screen after an error.
        val coroutineExceptionHandler = object: AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                handleThrowable(exception)
                hideProgressDialog()
            }
        }

        // The exception handler is added to the UI context so that it covers everything inside
        // this block.
        launch(UI + coroutineExceptionHandler) {
            showProgressDialog()

            val carTypesGroups = mainInteractor
                    .getAvailableCarTypesGroups(client.vehicle)

            displayCarTypesAvailable(carTypesGroups)

            hideProgress()
        }
    }

    private fun displayCarTypesAvailable(availableGroups: List<CarTypesGroupAvailable>) {
        // Clearing both the receivers and the views keeps the receiver list matched one to one
        // with the group views if this runs again.
        selectedCategoryReceivers.clear()

        contentContainer.removeAllViews()
        for (available in availableGroups) {
            val carTypesView = LayoutInflater.from(contentContainer.context)
                    .inflate(R.layout.view_car_types_group, null, false)

            val textViewLabel = carTypesView.findViewById<TextView>(R.id.textViewLabel)
            textViewLabel.text = available.name

            // preselect the car type the vehicle already has in this group
            val carType = available.car_types.firstOrNull { carType ->
                client.vehicle.carsCarTypes
                        .firstOrNull { cct -> cct.car_types_group_id == available.id }
                        ?.car_type_id == carType.id
            }
            // The preselected type is the first type in the group whose id equals car_type_id in
            // the vehicle's first carsCarTypes entry for this group, or null if there is no such
            // entry. For example, an entry {group 5, type 12} against group 5 listing types 10 and
            // 12 preselects 12.
            val categoriesAdapter = CategoriesAdapter(available, carType, available.editable)
            selectedCategoryReceivers.add(categoriesAdapter)

            // Lays the car-type buttons out in three columns.
            carTypesView.recyclerView.layoutManager = GridLayoutManager(carTypesView.context, 3)
            carTypesView.recyclerView.adapter = categoriesAdapter

            // Only editable groups get the clear button; clearing sets the selection to null, so
            // the save action leaves that group out.
            carTypesView.buttonClear.visibility = if (available.editable) View.VISIBLE else View.GONE
            carTypesView.buttonClear.setOnClickListener { categoriesAdapter.clearSelected() }

            contentContainer.addView(carTypesView)
        }
    }

    companion object {
        private val TAG = CarTypesGroupsActivity::class.java.simpleName
        /**
         * The keys are prefixed with the class name so that they stay distinct from other extras.
         */
        private val KEY_CLIENT = "$TAG-KEY_CLIENT"
        val RESULT_CAR_TYPES_GROUPS = "$TAG-RESULT_CAR_TYPES_GROUPS"

        /**
         * onCreate expects the client under KEY_CLIENT, so this builder is how the screen should
         * be started.
         */
        fun getIntent(context: Context, client: ClientDto) =
                Intent(context, CarTypesGroupsActivity::class.java)
                        .putExtra(KEY_CLIENT, client)
    }
}
