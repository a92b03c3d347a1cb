/*
 * Lets an operator pick wash services for a taxi car, checks the driver's balance against their
 * total, and then hands off to payment confirmation. initInjects reads the extras that getIntent
 * packs. It turns the taxi into a client and vehicle and injects the interactor and repositories
 * through ServicesTaxiProvider. The adapter owns the checked selection, and updateTitle recomputes
 * the total and the Run button state whenever that selection changes. Run sends a balance check on
 * IO, then either opens TaxiConfirmPaymentActivity or shows a non-cancelable dialog; a RESULT_OK
 * from confirmation closes this screen with that result.
 */
package admin.draveren.me.rw_operator.view.reservationedit.services.taxi

import admin.draveren.me.rw_operator.R
import admin.draveren.me.rw_operator.business.interactors.reservation.taxi.ReservationTaxiInteractor
import admin.draveren.me.rw_operator.data.dto.ClientDto
import admin.draveren.me.rw_operator.data.dto.PhotoDto
import admin.draveren.me.rw_operator.data.dto.ReservationFullDto
import admin.draveren.me.rw_operator.data.dto.ServiceLaneDto
import admin.draveren.me.rw_operator.data.dto.TaxiDto
import admin.draveren.me.rw_operator.data.dto.VehicleDto
import admin.draveren.me.rw_operator.data.dto.WashServiceDto
import admin.draveren.me.rw_operator.data.exceptions.ReservationEmptyPhotos
import admin.draveren.me.rw_operator.data.repository.network.NetworkRepository
import admin.draveren.me.rw_operator.data.repository.session.SessionRepository
import admin.draveren.me.rw_operator.data.draverenApi.responses.CheckTaxiDriverBalanceResponse
import admin.draveren.me.rw_operator.data.draverenApi.responses.dto.ErrorMessage
import admin.draveren.me.rw_operator.di.providers.ServicesTaxiProvider
import admin.draveren.me.rw_operator.utils.IO
import admin.draveren.me.rw_operator.utils.UI
import admin.draveren.me.rw_operator.utils.setVisibleOrGone
import admin.draveren.me.rw_operator.view.base.BaseOldActivity
import admin.draveren.me.rw_operator.view.payment.TaxiConfirmPaymentActivity
import admin.draveren.me.rw_operator.view.reservationedit.services.taxi.adapter.SelectedServicesListener
import admin.draveren.me.rw_operator.view.reservationedit.services.taxi.adapter.ServicesTaxiAdapter

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_services_taxi.*
import kotlinx.android.synthetic.main.dialog_confirm_payment_driver.view.*
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ServicesTaxiActivity : BaseOldActivity() {

    /**
     * Selection passed in by the caller; it goes to adapter.setData together with the freshly
     * loaded services.
     */
    private lateinit var oldCheckedWashServices: ArrayList<WashServiceDto>
    private lateinit var serviceLane: ServiceLaneDto
    /**
     * Forwarded both to the injected subcomponent and to TaxiConfirmPaymentActivity.
     */
    private lateinit var photos: ArrayList<PhotoDto>
    private lateinit var taxiDto: TaxiDto

    /**
     * Single adapter instance; its checkedServices is the source for the subtitle total, the
     * balance check and the confirmation intent.
     */
    private val adapter = ServicesTaxiAdapter()

    @Inject
    lateinit var reservationTaxiInteractor: ReservationTaxiInteractor

    @Inject
    lateinit var networkRepository: NetworkRepository

    @Inject
    lateinit var sessionRepository: SessionRepository

    override fun initInjects() {
        super.initInjects()
        // Only the reservation extra may be absent (nullable cast); the other extras use non-null
        // casts, so every caller must supply them or this throws.
        val reservationFullDto = intent.getSerializableExtra(KEY_RESERVATION_FULL) as ReservationFullDto?
        taxiDto = intent.getSerializableExtra(KEY_TAXI) as TaxiDto
        serviceLane = intent.getSerializableExtra(KEY_SERVICE_LANE) as ServiceLaneDto
        oldCheckedWashServices =
            intent.getSerializableExtra(KEY_LIST_SERVICES) as ArrayList<WashServiceDto>
        photos = intent.getSerializableExtra(KEY_LIST_PHOTOS) as ArrayList<PhotoDto>

        // Builds a vehicle from the taxi's own car fields, since the taxi carries no separate
        // vehicle object.
        val vehicle = VehicleDto(taxiDto.id,
            taxiDto.carNumber,
            taxiDto.year,
            taxiDto.color,
            taxiDto.vin,
            taxiDto.vehicleBrand,
            taxiDto.vehicleModel,
            emptyList(),
            null)

        // Represents the taxi driver as a client, passing the vehicle once on its own and once as
        // a one-element list; the remaining fields get null or 0.0.
        val clientDto = ClientDto(
            taxiDto.contractorId,
            taxiDto.taxiDriverName,
            taxiDto.phone,
            vehicle,
            listOf(vehicle),
            null,
            0.0,
            null,
            null,
            null,
            null)

        // The three @Inject fields are usable only after this inject call; the subcomponent also
        // receives the photos and whether the taxi requires payment confirmation.
        ServicesTaxiProvider
            .getServicesTaxiSubcomponent(reservationFullDto, clientDto, photos, taxiDto.requiresPaymentConfirmation)
            .inject(this)
    }

    override fun clearInjects() {
        ServicesTaxiProvider.clear()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_services_taxi)

        initToolbar()
        initRecyclerView()
        initListeners()

        // loadWashServices only launches a coroutine, so updateTitle here reflects the adapter
        // before data arrives; the load calls it again after setData.
        loadWashServices()
        updateTitle()
    }

    private fun initRecyclerView() {
        with(recyclerViewServices) {
            layoutManager = LinearLayoutManager(this@ServicesTaxiActivity)
            addItemDecoration(DividerItemDecoration(this@ServicesTaxiActivity, DividerItemDecoration.VERTICAL))
            adapter = this@ServicesTaxiActivity.adapter
        }
    }

    private fun initToolbar() {
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    private fun initListeners() {
        // Keeps subtitle and Run button in sync as the user toggles services in the list.
        adapter.selectedServicesListener = object : SelectedServicesListener {
            override fun onSelectedServicesUpdated() {
                updateTitle()
            }
        }

        buttonCancel.setOnClickListener {
            // Cancel also reports RESULT_OK to the caller before closing.
            setResult(Activity.RESULT_OK)
            finish()
        }

        buttonRun.setOnClickListener {
            checkTaxiDriversBalance()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_services_clear, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menuClearServices -> {
                // updateTitle is called explicitly after clearing so the total drops to zero and
                // Run is disabled.
                adapter.clear()
                updateTitle()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun updateTitle() {
        val checkedServices = adapter.checkedServices

        // Run is enabled only while at least one service is checked.
        buttonRun.isEnabled = checkedServices.isNotEmpty()

        // Total is price times count summed over checked services, e.g. 300×2 + 150×1 = 750.
        val totalPrice = checkedServices.map { it.price * it.count }.sum()
        toolbar.subtitle = getString(R.string.services_subtitle_total, totalPrice)
    }

    private fun loadWashServices() {
        // Failures are routed either to handleThrowable, which also covers ReservationEmptyPhotos,
        // or to a generic loading error, as isThrowableBlock decides; progress is hidden in both
        // paths.
        launch(UI + CoroutineExceptionHandler { _, throwable ->
            throwable.printStackTrace()

            if (isThrowableBlock(throwable)) {
                handleThrowable(throwable)
            } else {
                showError(getString(R.string.error_loading))
            }
            hideProgress()
        }) {
            showProgress()

            //запрашиваем сервисы мойки
            val services =
                withContext(IO) { reservationTaxiInteractor.getServicesTaxi() }

            adapter.setData(services, oldCheckedWashServices)
            updateTitle()
            hideProgress()
        }
    }

    private fun checkTaxiDriversBalance() {
        // Uses the same formula as updateTitle, converted to Float for the balance request, and is
        // computed on the UI thread before launching.
        val sumOfServices = adapter.checkedServices.map { it.price * it.count }.sum().toFloat()
        launch(UI + CoroutineExceptionHandler { _, throwable ->
            handleThrowable(throwable)
            hideProgress()
        }) {
            showProgress()
            // The balance check runs on IO with the session, this organization, and the taxi's car
            // and organization ids.
            val checkDriverResponse = withContext(IO) {
                networkRepository.checkTaxiDriverBalance(
                    sessionRepository.session,
                    sessionRepository.organizationId,
                    taxiDto.taxiCarId,
                    taxiDto.taxiOrganizationId,
                    sumOfServices)
            }

            // A response without data throws here and lands in the exception handler above, which
            // hides progress; otherwise progress is hidden after the next screen or dialog is
            // started.
            acceptStartingService(checkDriverResponse.data!!, sumOfServices)

            hideProgress()
        }
    }

    /**
     * Decides the next step from the balance answer: enough money opens payment confirmation with
     * the current selection, and anything else shows an informational dialog.
     */
    private fun acceptStartingService(data: CheckTaxiDriverBalanceResponse.Data, sumOfServices: Float) {
        if (data.enoughMoney) {
            val checkedServices = adapter.checkedServices
            startActivityForResult(TaxiConfirmPaymentActivity
                .getIntent(this@ServicesTaxiActivity, serviceLane, taxiDto, checkedServices, photos),
                REQUEST_CODE_CONFIRM)
        } else if (!data.enoughMoney) {
            // Declared before the dialog is built so the button listeners can capture it; it is
            // assigned at create.
            var dialog: AlertDialog? = null
            val builder = AlertDialog.Builder(this@ServicesTaxiActivity, R.style.DialogTheme_Transparent)
            val dialogView = this@ServicesTaxiActivity.layoutInflater.inflate(R.layout.dialog_confirm_payment_driver, null)
            // The net effect leaves only the title and the balance-difference text visible; the
            // verification-code widgets are hidden because no code is entered here.
            dialogView?.textViewDriverInfo?.setVisibleOrGone(true)
            dialogView?.textViewInfoDifferedBalance?.setVisibleOrGone(true)
            dialogView?.textViewCodeInfo?.setVisibleOrGone(false)
            dialogView?.editVerificationCode?.setVisibleOrGone(false)
            dialogView?.resendCodeButton?.setVisibleOrGone(false)
            dialogView?.secondsTextView?.setVisibleOrGone(false)
            dialogView?.textViewDriverInfo?.setVisibleOrGone(false)
            // data.error must be non-null whenever money is short, since both branches below and
            // the title use it.
            val errorText: ErrorMessage = data.error!!
            // When the amount limit is exceeded (true), the server's ru message is shown; for
            // false or null, a shortage line built from delta formatted with the rub string is
            // shown instead.
            if (data.exceedsAmountLimit == true) {
                dialogView?.textViewInfoDifferedBalance?.text =
                    errorText.ru
            } else
                dialogView?.textViewInfoDifferedBalance?.text =
                    getString(R.string.dialog_confirm_payments_driver_differed_balance_count,
                        getString(R.string.rub, data.delta))
            dialogView?.textViewTitleInfoDialog?.text = errorText.ru
            dialogView?.imageButtonCancel?.setOnClickListener {
                dialog?.dismiss()
            }
            // Here the confirm button only serves as an OK that closes the dialog.
            dialogView?.buttonConfirmVerification?.setText(R.string.dialog_confirm_payments_driver_button_ok)
            dialogView?.buttonConfirmVerification?.isEnabled = true
            dialogView?.buttonConfirmVerification?.setOnClickListener {
                dialog?.dismiss()
            }
            builder.setView(dialogView)

            dialog = builder.create()
            // Not cancelable, so only the close image button or the OK button dismisses it.
            dialog?.setCancelable(false)
            dialog?.show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful confirmation propagates and closes this screen; any other result keeps
        // the selection open for editing.
        if (requestCode == REQUEST_CODE_CONFIRM && resultCode == Activity.RESULT_OK) {
            setResult(resultCode)
            finish()
        }
    }

    override fun handleThrowable(throwable: Throwable) {
        // For missing recognized photos, the error text and the exception message are shown on two
        // lines, and dismissing closes the screen with RESULT_OK; every other throwable goes to
        // the base handling.
        if (throwable is ReservationEmptyPhotos) {
            showError("${getString(R.string.error_recognized_photos_lost)}\n${throwable.message}") {
                setResult(Activity.RESULT_OK)
                finish()
            }
            return
        }

        super.handleThrowable(throwable)
    }

    companion object {
        private val TAG = ServicesTaxiActivity::class.java.simpleName

        /**
         * Keys are prefixed with the class name so they cannot collide with other extras in the
         * same intent.
         */
        private val KEY_RESERVATION_FULL = TAG + "-KEY_RESERVATION_ID"
        private val KEY_SERVICE_LANE = TAG + "-KEY_SERVICE_LANE"
        private val KEY_LIST_SERVICES = TAG + "-KEY_LIST_SERVICES"
        private val KEY_LIST_PHOTOS = TAG + "-KEY_LIST_PHOTOS"
        private val KEY_TAXI = TAG + "-KEY_TAXI"

        /**
         * Matched in onActivityResult to recognize the return from TaxiConfirmPaymentActivity.
         */
        private const val REQUEST_CODE_CONFIRM = 2342

        /**
         * Packs every extra that initInjects reads; photos are copied into an ArrayList because a
         * plain List does not match the Serializable putExtra overload.
         */
        fun getIntent(
            context: Context,
            reservationFull: ReservationFullDto?,
            serviceLane: ServiceLaneDto,
            taxiDto: TaxiDto,
            services: ArrayList<WashServiceDto>,
            photos: List<PhotoDto>): Intent {
            return Intent(context, ServicesTaxiActivity::class.java)
                .putExtra(KEY_RESERVATION_FULL, reservationFull)
                .putExtra(KEY_SERVICE_LANE, serviceLane)
                .putExtra(KEY_TAXI, taxiDto)
                .putExtra(KEY_LIST_SERVICES, services)
                .putExtra(KEY_LIST_PHOTOS, ArrayList(photos))
        }
    }
}
