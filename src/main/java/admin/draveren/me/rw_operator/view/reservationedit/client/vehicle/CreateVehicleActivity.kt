/*
 * A form screen builds a VehicleDto from a typed car number, year, VIN and colour, plus a brand
 * and a model picked in separate screens. It hands the result back to the caller as a serializable
 * extra. Callers start it through getIntent, which can prefill the car number. The brand must be
 * picked before the model, because the model picker is given the chosen brand, and picking a new
 * brand clears the model. Saving stops until the car number is filled and both the brand and the
 * model are set.
 */
package admin.draveren.me.rw_operator.view.reservationedit.client.vehicle

import admin.draveren.me.rw_operator.R
import admin.draveren.me.rw_operator.data.dto.VehicleBrandDto
import admin.draveren.me.rw_operator.data.dto.VehicleDto
import admin.draveren.me.rw_operator.data.dto.VehicleModelDto
import admin.draveren.me.rw_operator.utils.isEmptyOrBlank
import admin.draveren.me.rw_operator.utils.showToast
import admin.draveren.me.rw_operator.view.base.BaseActivity
import admin.draveren.me.rw_operator.view.reservationedit.client.vehicle.brands.VehicleBrandActivity
import admin.draveren.me.rw_operator.view.reservationedit.client.vehicle.models.VehicleModelsActivity
import admin.draveren.me.rw_operator.view.widgets.ShowMoreButton
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.widget.Toolbar

class CreateVehicleActivity : BaseActivity() {

    private var vehicle: VehicleDto? = null
    /**
     * Filled from the brand picker's result. The model button and save() both check it first.
     */
    private var vehicleBrand: VehicleBrandDto? = null
    /**
     * Filled from the model picker's result and reset to null whenever a new brand arrives. A
     * model therefore never outlives the brand it was picked for.
     */
    private var vehicleModel: VehicleModelDto? = null

    companion object {
        private val TAG = CreateVehicleActivity::class.java.simpleName

        /**
         * The two request codes tell onActivityResult which picker answered.
         */
        private const val REQUEST_CODE_VEHICLE_BRAND = 15

        private const val REQUEST_CODE_VEHICLE_MODEL = 16

        /**
         * The key is prefixed with the class's simple name, giving
         * "CreateVehicleActivity-EXTRA_CAR_TAG".
         */
        val EXTRA_CAR_TAG = "$TAG-EXTRA_CAR_TAG"
        /**
         * The key under which save() puts the built VehicleDto. Callers read the result with it.
         */
        var RESULT_VEHICLE = "RESULT_VEHICLE"
            private set

        fun getIntent(context: Context, carTag: String?): Intent {
            return Intent(context, CreateVehicleActivity::class.java)
                .putExtra(EXTRA_CAR_TAG, carTag)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_client_vehicle)

        val carTag = intent.getStringExtra(EXTRA_CAR_TAG)
        findViewById<EditText>(R.id.editTextCarTag).setText(carTag)
        initListeners()
    }

    private fun initListeners() {
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { onBackPressed() }
        // AllCaps turns typed letters in the car number and the VIN into capitals. Assigning the
        // array replaces any filters the fields already had.
        findViewById<EditText>(R.id.editTextCarTag).filters = arrayOf(InputFilter.AllCaps())
        findViewById<EditText>(R.id.editTextCarVin).filters = arrayOf(InputFilter.AllCaps())
        // Flips the details section between VISIBLE and GONE, then asks the button to refresh
        // through invalidateState.
        findViewById<ShowMoreButton>(R.id.showCarDetailsButton).setOnClickListener {
            findViewById<View>(R.id.detailsCar).visibility =
                    if (findViewById<View>(R.id.detailsCar).visibility == View.VISIBLE) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
            (it as? ShowMoreButton)?.invalidateState()
        }
        findViewById<Button>(R.id.buttonCarModel).setOnClickListener {
            if (vehicleBrand == null) {
                showToast(getString(R.string.error_vehicle_brand_not_valid))
                return@setOnClickListener
            }
            // The model list is opened only with a chosen brand, which the guard above ensures.
            startActivityForResult(VehicleModelsActivity.getIntent(this, vehicleBrand!!), REQUEST_CODE_VEHICLE_MODEL)
        }
        findViewById<Button>(R.id.buttonCarBrand).setOnClickListener {
            startActivityForResult(VehicleBrandActivity.getIntent(this), REQUEST_CODE_VEHICLE_BRAND)
        }
        findViewById<Button>(R.id.buttonSave).setOnClickListener {
            save()
        }
    }

    private fun save() {
        val carTag = findViewById<EditText>(R.id.editTextCarTag).text.toString()
        val carYear = findViewById<EditText>(R.id.editTextCarYear).text.toString()
        val carVin = findViewById<EditText>(R.id.editTextCarVin).text.toString()
        val carColor = findViewById<EditText>(R.id.editTextCarColor).text.toString()

        // A blank car number is marked on the field itself, and the save stops there.
        if (carTag.isEmptyOrBlank()) {
            findViewById<EditText>(R.id.editTextCarTag).error = getString(R.string.error_vehicle_tag_empty)
            return
        }

        // Brand and model are picked with buttons rather than typed, so their error is shown as a
        // toast.
        if (vehicleBrand == null || vehicleModel == null) {
            showToast(getString(R.string.error_vehicle_not_valid))
            return
        }

        // Year, VIN and colour go in as typed, even when empty. carsCarTypes starts as an empty
        // list.
        val vehicle = VehicleDto(carId = this.vehicle?.carId,
            carNumber = carTag,
            year = carYear,
            color = carColor,
            vin = carVin,
            vehicleBrand = vehicleBrand!!,
            vehicleModel = vehicleModel!!,
            carsCarTypes = listOf())

        // The result has to be set before the screen closes for the caller to receive the vehicle.
        this.setResult(Activity.RESULT_OK, Intent().putExtra(RESULT_VEHICLE, vehicle))
        onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker leaves the current brand and model as they were.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            REQUEST_CODE_VEHICLE_MODEL -> {
                // Assumes that a picker answering RESULT_OK always sends data with the expected
                // extra. Otherwise the !! or the cast would throw.
                vehicleModel = data!!.getSerializableExtra(VehicleModelsActivity.RESULT_MODEL) as VehicleModelDto
                findViewById<Button>(R.id.buttonCarModel).text = vehicleModel!!.modelName
            }
            REQUEST_CODE_VEHICLE_BRAND -> {
                vehicleBrand = data!!.getSerializableExtra(VehicleBrandActivity.RESULT_BRAND) as VehicleBrandDto
                // A new brand makes the old model invalid, so both the model and its button text
                // are cleared.
                vehicleModel = null
                findViewById<Button>(R.id.buttonCarBrand).text = vehicleBrand!!.brandName
                findViewById<Button>(R.id.buttonCarModel).text = null
            }
        }
    }
}
