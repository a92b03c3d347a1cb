/*
 * Shows the result of a taxi lookup: the recognized photos, the vehicle line and organization
 * name, or the lookup's error text instead. Its inputs travel as Serializable intent extras built
 * by getIntent and are read back in initInjects before the subcomponent is injected. Confirm opens
 * ServicesTaxiActivity for a result with the lane, taxi and photos. A RESULT_OK coming back from
 * there, or a tap on Cancel, finishes this screen with RESULT_OK.
 */
package admin.draveren.me.rw_operator.view.organization

import admin.draveren.me.rw_operator.R
import admin.draveren.me.rw_operator.data.dto.ClientDto
import admin.draveren.me.rw_operator.data.dto.PhotoDto
import admin.draveren.me.rw_operator.data.dto.ServiceLaneDto
import admin.draveren.me.rw_operator.data.dto.TaxiDto
import admin.draveren.me.rw_operator.data.dto.VehicleDto
import admin.draveren.me.rw_operator.di.providers.OrganizationProvider
import admin.draveren.me.rw_operator.view.base.BaseMvpActivity
import admin.draveren.me.rw_operator.view.photos.ImagesPagerFragment
import admin.draveren.me.rw_operator.view.reservationedit.services.taxi.ServicesTaxiActivity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import kotlinx.android.synthetic.main.activity_organization.*

class OrganizationActivity :
    BaseMvpActivity<OrganizationContract.View, OrganizationContract.Presenter>(),
    OrganizationContract.View {

    companion object {

        /**
         * Matched in onActivityResult to recognize the return from ServicesTaxiActivity.
         */
        private const val REQUEST_CODE_SERVICES = 432

        private val TAG = OrganizationActivity::class.java.simpleName

        /**
         * Keys are prefixed with the class's simple name, e.g.
         * OrganizationActivity-KEY_SERVICE_LINE.
         */
        private val KEY_SERVICE_LINE = "$TAG-KEY_SERVICE_LINE"
        private val KEY_PHOTOS = "$TAG-KEY_PHOTOS"
        private val KEY_TAXI = "$TAG-KEY_TAXI"

        fun getIntent(
            context: Context,
            serviceLaneDto: ServiceLaneDto,
            photos: List<PhotoDto>,
            taxi: TaxiDto
        ): Intent {
            // photos is copied into an ArrayList so it can go in as a Serializable extra;
            // initInjects reads all three back with getSerializableExtra.
            return Intent(context, OrganizationActivity::class.java)
                .putExtra(KEY_SERVICE_LINE, serviceLaneDto)
                .putExtra(KEY_PHOTOS, ArrayList(photos))
                .putExtra(KEY_TAXI, taxi)
        }
    }

    private lateinit var taxi: TaxiDto
    private lateinit var serviceLane: ServiceLaneDto
    private lateinit var photos: List<PhotoDto>

    override fun initInjects() {
        // initViews, the listeners and showVehicleFoundContent read these lateinit fields, so they
        // have to be set before those run; a missing extra fails the non-null cast.
        taxi = intent.getSerializableExtra(KEY_TAXI) as TaxiDto
        serviceLane = intent.getSerializableExtra(KEY_SERVICE_LINE) as ServiceLaneDto
        photos = intent.getSerializableExtra(KEY_PHOTOS) as List<PhotoDto>

        OrganizationProvider.getOrganizationSubcomponent().inject(this)
    }

    override fun clearInjects() {
        // Pairs with the getOrganizationSubcomponent call in initInjects.
        OrganizationProvider.clear()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_organization)

        initViews()
        initListeners()
        showVehicleFoundContent()
    }

    private fun initViews() {
        val fragment = ImagesPagerFragment.getInstance(photos)
        // The pager fragment is added even for an empty photo list; the container is then hidden
        // rather than left without a fragment.
        supportFragmentManager.beginTransaction().replace(containerImageRecognized.id, fragment).commit()
        containerImageRecognized.visibility = if (photos.isNotEmpty()) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    private fun initListeners() {
        toolbar.setNavigationOnClickListener { onBackPressed() }

        buttonConfirm.setOnClickListener {
            // Vehicle fields are copied from the taxi, with an empty list as the last argument.
            val vehicle = VehicleDto(taxi.id,
                taxi.carNumber,
                taxi.year,
                taxi.color,
                taxi.vin,
                taxi.vehicleBrand,
                taxi.vehicleModel,
                listOf())

            val client = ClientDto(taxi.contractorId,
                null,
                null,
                vehicle,
                listOf(vehicle),
                null,
                0.0,
                null,
                null,
                null,
                null)
            // null goes in as the first argument and an empty list as the fourth; the outcome
            // arrives in onActivityResult under REQUEST_CODE_SERVICES.
            val intent = ServicesTaxiActivity.getIntent(this@OrganizationActivity,
                null,
                serviceLane,
                taxi,
                arrayListOf(),
                photos)
            startActivityForResult(intent, REQUEST_CODE_SERVICES)
        }

        buttonCancel.setOnClickListener {
            // Cancel reports RESULT_OK to the caller, the same code sent after a completed
            // services flow.
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    private fun showVehicleFoundContent() {
        // With an error set, only textViewError shows, holding its ruError; otherwise only the
        // vehicle content shows.
        val hasError = taxi.error != null
        contentVehicleFound.visibility = if (!hasError) View.VISIBLE else View.GONE
        textViewError.visibility = if (hasError) View.VISIBLE else View.GONE
        textViewError.text = taxi.error?.ruError
        // Null parts become empty strings, so carNumber "A123" with no brand or model gives "A123"
        // followed by two spaces.
        editTextVehicle.setText("${taxi.carNumber ?: ""} ${taxi.brandName ?: ""} ${taxi.modelName ?: ""}")
        // A missing organization name falls back to the dots string.
        editTextOrganization.setText(taxi.organizationName ?: getString(R.string.dots))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a RESULT_OK from ServicesTaxiActivity closes this screen and passes the code on;
        // any other result leaves the user here.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_SERVICES) {
            setResult(resultCode)
            finish()
        }
    }
}
