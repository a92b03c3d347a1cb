/*
 * Edits a client passed in the launch intent, or builds a new one when none is given, and returns
 * the result to the caller as a serializable extra. onCreate reads the optional client and car
 * tag, then sets up the toolbar, the views and the listeners. The fields vehicle, clientGender and
 * clientBirthday hold the current choices. The spinners, the date picker and the vehicle-creation
 * result write to those fields, and save reads them to build the returned ClientDto. A new vehicle
 * is created in CreateVehicleActivity and its result is merged into the vehicles list.
 */
package admin.draveren.me.rw_operator.view.reservationedit.client

import admin.draveren.me.rw_operator.R
import admin.draveren.me.rw_operator.business.interactors.client.ClientInteractor
import admin.draveren.me.rw_operator.data.dto.ClientDto
import admin.draveren.me.rw_operator.data.dto.SexDto
import admin.draveren.me.rw_operator.data.dto.VehicleDto
import admin.draveren.me.rw_operator.di.providers.ClientProvider
import admin.draveren.me.rw_operator.utils.getDisplayDateTimeFormat
import admin.draveren.me.rw_operator.utils.setup
import admin.draveren.me.rw_operator.utils.getYear
import admin.draveren.me.rw_operator.utils.getMonth
import admin.draveren.me.rw_operator.utils.getDayOfMonth
import admin.draveren.me.rw_operator.utils.showToast
import admin.draveren.me.rw_operator.view.base.BaseOldActivity
import admin.draveren.me.rw_operator.view.reservationedit.client.vehicle.CreateVehicleActivity
import admin.draveren.me.rw_operator.view.widgets.ShowMoreButton

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView

import kotlinx.android.synthetic.main.activity_client_editor.*

import java.util.Calendar
import java.util.Date

import javax.inject.Inject

class ClientActivity : BaseOldActivity() {

    @Inject
    lateinit var clientInteractor: ClientInteractor

    /**
     * Stays null when the intent has no client extra, in which case save builds a new ClientDto
     * instead of copying.
     */
    private var client: ClientDto? = null
    private var vehicle: VehicleDto? = null
    /**
     * A separate mutable copy of the client's vehicles, so vehicles added here reach the client
     * only when save copies this list in.
     */
    private lateinit var vehicles: MutableList<VehicleDto>
    private var clientGender: SexDto = SexDto.UNDEFINED
    private lateinit var carsAdapter: SpinnerVehicleAdapter
    /**
     * Only forwarded to CreateVehicleActivity, and may be null.
     */
    private var recognizedCarTag: String? = null
    private lateinit var genderAdapter: GenderAdapter
    /**
     * Null until filled from the client or the date picker; save passes it through as birthDate
     * even when null.
     */
    internal var clientBirthday: Date? = null
    /**
     * Formats a date as day, month, year with dots, e.g. 05.03.1990.
     */
    internal val displayDateFormat = getDisplayDateTimeFormat("dd.MM.yyyy")

    override fun initInjects() {
        super.initInjects()
        ClientProvider.getClientSubcomponent().inject(this)
    }

    override fun clearInjects() {
        super.clearInjects()
        ClientProvider.clear()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_client_editor)
        if (intent.hasExtra(KEY_EXTRA_CLIENT))
            client = intent.getSerializableExtra(KEY_EXTRA_CLIENT) as ClientDto
        // Falls back to an empty list when there is no client or no vehicles, so the add in
        // onActivityResult always has a list to work on.
        vehicles = client?.vehicles?.toMutableList() ?: mutableListOf()
        recognizedCarTag = intent.getStringExtra(KEY_CAR_TAG)
        initToolbar()
        initViews()
        initListeners()
    }

    private fun initToolbar() {
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    private fun initViews() {
        genderAdapter = GenderAdapter(this)
        // The adapter gets its own copy of the client's vehicles, not the vehicles field;
        // onActivityResult later replaces it with an adapter over vehicles.
        carsAdapter = SpinnerVehicleAdapter(this, client?.vehicles?.toMutableList())
        genderSpinner.adapter = genderAdapter
        spinnerCars.adapter = carsAdapter
        // Hidden when there is nothing to pick; it becomes visible once a vehicle is added.
        spinnerCars.visibility = if (client?.vehicles.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (client != null) {
            editTextClientName.setText(client?.name)
            phoneNumberView.setText(client?.phone)
            // The !! holds because client was checked just above.
            showClientDetails(client!!)
            editTextClientComment.setText(client?.comment)
        }
    }

    private fun initListeners() {
        buttonSave.setOnClickListener { save() }
        showBirthDateButton.setOnClickListener {
            // Toggles the details panel; the button state is refreshed only when the clicked view
            // is a ShowMoreButton.
            detailsClient.visibility = if (detailsClient.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            (it as? ShowMoreButton)?.invalidateState()
        }
        buttonBirthDate.setOnClickListener {
            // The picker opens on the stored birthday, or on today when none is set.
            val date = clientBirthday ?: Date()
            val calendar = Calendar.getInstance()
            calendar.time = date
            // The picked date is applied to a fresh calendar, not to the one used for the initial values
            DatePickerDialog(this, DatePickerDialog.OnDateSetListener { _, year, month, day ->
                clientBirthday = Calendar.getInstance().setup(year, month, day).time
                buttonBirthDate.text = displayDateFormat.format(clientBirthday)
            }, calendar.getYear(), calendar.getMonth(), calendar.getDayOfMonth()).show()
        }
        genderSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                clientGender = genderAdapter.getItem(position)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }
        spinnerCars.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The adapter item is cast to VehicleDto, so every entry must be one.
                vehicle = carsAdapter.getItem(position)!! as VehicleDto
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }
        buttonAddVehicle.setOnClickListener {
            // The result comes back to onActivityResult under REQUEST_CODE_VEHICLE.
            startActivityForResult(
                    CreateVehicleActivity.getIntent(this, recognizedCarTag),
                    REQUEST_CODE_VEHICLE)
        }
    }

    private fun save() {
        val name = editTextClientName.text.toString()
        val phone = phoneNumberView.phone
        val comment = editTextClientComment.text.toString()
        // A vehicle must be chosen, either through the spinner, from the client's stored vehicle
        // or by a newly created one; otherwise save stops with a toast and the screen stays open.
        if (vehicle == null) {
            val errorMessage = getString(R.string.error_vehicle_null)
            showToast(errorMessage)
            return
        }
        // An existing client keeps its other fields through copy, while a new one gets discount
        // 0.0 and null contractorId, balances and tags.
        client = client?.copy(
                name = name,
                phone = phone,
                vehicle = vehicle!!,
                vehicles = this.vehicles,
                comment = comment,
                birthDate = clientBirthday,
                sex = clientGender
        ) ?: ClientDto(
                contractorId = null, discount = 0.0, moneyBalance = null, bonusesBalance = null, tags = null,
                name = name,
                phone = phone,
                comment = comment,
                vehicle = vehicle!!,
                vehicles = this.vehicles,
                birthDate = clientBirthday,
                sex = clientGender
        )
        setResultOkAndClose(client!!)
    }

    private fun setResultOkAndClose(client: ClientDto) {
        // The caller reads the client back under RESULT_CLIENT.
        setResult(Activity.RESULT_OK, Intent().putExtra(RESULT_CLIENT, client))
        finish()
    }

    private fun showClientDetails(client: ClientDto) {
        if (client.birthDate != null) {
            clientBirthday = client.birthDate
            buttonBirthDate.text = displayDateFormat.format(clientBirthday)
        }
        clientGender = client.sex
        genderSpinner.setSelection(genderAdapter.getPosition(clientGender))
        vehicle = client.vehicle
        // The spinner is moved to the client's stored vehicle, which save uses unless the user
        // picks another.
        spinnerCars.setSelection(carsAdapter.getPosition(vehicle))
        buttonAddVehicle.setText(R.string.client_button_add_vehicle)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored, so data is only read for RESULT_OK.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            REQUEST_CODE_VEHICLE -> {
                // Assumes an OK result always carries the vehicle extra.
                val vehicle = data!!.getSerializableExtra(CreateVehicleActivity.RESULT_VEHICLE) as VehicleDto
                this.vehicle = vehicle
                // Also updates the held client right away; for a new client this does nothing.
                client?.vehicle = vehicle
                // contains relies on VehicleDto's equals, so an equal vehicle is not added twice.
                if (!vehicles.contains(vehicle))
                    vehicles.add(vehicle)
                // The adapter is rebuilt over vehicles so the spinner lists the added vehicle, and
                // the selection is set afterwards so it points at that vehicle rather than the
                // first entry.
                carsAdapter = SpinnerVehicleAdapter(this, vehicles)
                spinnerCars.adapter = carsAdapter
                spinnerCars.setSelection(carsAdapter.getPosition(vehicle))
                buttonAddVehicle.setText(R.string.client_button_add_vehicle)
                spinnerCars.visibility = View.VISIBLE
            }
        }
    }

    companion object {
        private val TAG = ClientActivity::class.java.simpleName
        /**
         * Keys are prefixed with the simple class name, e.g. ClientActivity-EXTRA_CLIENT.
         */
        private val KEY_EXTRA_CLIENT = TAG + "-EXTRA_CLIENT"
        private val KEY_CAR_TAG = TAG + "-KEY_CAR_TAG"
        val RESULT_CLIENT = TAG + "-RESULT_CLIENT"
        private const val REQUEST_CODE_VEHICLE = 15

        fun getIntent(context: Context, client: ClientDto? = null, carTag: String? = null): Intent {
            return Intent(context, ClientActivity::class.java).apply {
                // The client extra is added only when a client is given; the car tag is always
                // put, even when null.
                client?.let { putExtra(KEY_EXTRA_CLIENT, it) }
                putExtra(KEY_CAR_TAG, carTag)
            }
        }
    }
}
