/*
 * Shows the taxi drivers passed in the launching Intent and lets the operator filter them by the
 * last phone digits. initInjects reads the Intent extras and builds the injection subcomponent
 * before the presenter pushes the list through setData. A row click goes to the presenter, which
 * answers with either openErrorDialog or openOrganizationTaxiScreen. An OK result from the
 * organization screen is passed back to this screen's caller and closes it.
 */
package admin.draveren.me.rw_operator.view.drivers

import admin.draveren.me.rw_operator.R
import admin.draveren.me.rw_operator.data.dto.PhotoDto
import admin.draveren.me.rw_operator.data.dto.ServiceLaneDto
import admin.draveren.me.rw_operator.data.dto.TaxiDto
import admin.draveren.me.rw_operator.di.providers.TaxiDriversProvider
import admin.draveren.me.rw_operator.utils.hideKeyboard
import admin.draveren.me.rw_operator.utils.setVisibleOrGone
import admin.draveren.me.rw_operator.view.base.BaseMvpActivity
import admin.draveren.me.rw_operator.view.organization.OrganizationActivity

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu

import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import kotlinx.android.synthetic.main.activity_taxi_drivers.*
import kotlinx.android.synthetic.main.dialog_confirm_payment_driver.view.*

class TaxiDriversActivity : BaseMvpActivity<TaxiDriversContract.View, TaxiDriversContract.Presenter>(),
        TaxiDriversContract.View {

    companion object {
        private val TAG = TaxiDriversActivity::class.java.simpleName
        /**
         * Matched in onActivityResult so only results from OrganizationActivity close this screen.
         */
        private const val REQUEST_CODE_ORGANIZATION_ACTIVITY = 456
        private val KEY_TAXI_LIST = "$TAG-KEY_TAXI_LIST"
        private val KEY_SERVICE_LANE = "$TAG-KEY_SERVICE_LANE"
        private val KEY_PHOTOS = "$TAG-KEY_PHOTOS"

        /**
         * The lists are copied into ArrayList so they can travel as Serializable extras, and
         * initInjects reads them back under the same keys.
         */
        fun getIntent(context: Context, serviceLane: ServiceLaneDto, taxiList: List<TaxiDto>,
                      photos: List<PhotoDto>): Intent {
            return Intent(context, TaxiDriversActivity::class.java)
                    .putExtra(KEY_TAXI_LIST, ArrayList(taxiList))
                    .putExtra(KEY_PHOTOS, ArrayList(photos))
                    .putExtra(KEY_SERVICE_LANE, serviceLane)
        }
    }

    // Latest search text, or null before the first search; taxiDto holds the unfiltered list from
    // the Intent that every filter starts from.
    private var query: String? = null
    private var taxiDto: List<TaxiDto>? = null
    private val taxiDriverAdapter = TaxiDriversAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_taxi_drivers)
        initListeners()
        initRecyclerView()
        initToolbar()
    }

    // Expects all three extras that getIntent puts in; a missing one makes the cast to a non-null
    // type throw.
    override fun initInjects() {
        val serviceLane = intent.getSerializableExtra(KEY_SERVICE_LANE) as ServiceLaneDto
        taxiDto = intent.getSerializableExtra(KEY_TAXI_LIST) as List<TaxiDto>
        val photos = intent.getSerializableExtra(KEY_PHOTOS) as List<PhotoDto>
        TaxiDriversProvider.getTaxiDriversSubcomponent(serviceLane, taxiDto!!, photos).inject(this)
    }

    private fun initListeners() {
        taxiDriverAdapter.taxiDriverClickListener = { presenter.onItemDriverClick(it) }
    }

    private fun initToolbar() {
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    private fun initRecyclerView() {
        recyclerViewDrivers.layoutManager = LinearLayoutManager(this)
        recyclerViewDrivers.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        recyclerViewDrivers.adapter = taxiDriverAdapter
    }

    override fun setData(taxiList: List<TaxiDto>) {
        // sortedBy puts null keys first, so drivers without an error come before those with one,
        // which are ordered by their error text; updateAdapter filters the Intent list and does
        // not reapply this sort.
        taxiDriverAdapter.setData(taxiList.sortedBy { it.error?.ruError })
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_drivers_search, menu)
        val searchMenuItem = menu.findItem(R.id.menuSearchTaxiDrivers)
        val searchView = searchMenuItem.actionView as SearchView
        // Both callbacks store the text and refilter, so the list follows every keystroke; only
        // submit also hides the keyboard.
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                this@TaxiDriversActivity.query = query
                hideKeyboard(searchView)
                updateAdapter()
                return true
            }

            override fun onQueryTextChange(query: String): Boolean {
                this@TaxiDriversActivity.query = query
                updateAdapter()
                return true
            }
        })
        searchView.queryHint = getString(R.string.confirm_payments_driver_phone_search)
        return super.onCreateOptionsMenu(menu)
    }

    // Does nothing until taxiDto is set. An empty query shows everyone, and drivers with no stored
    // digits are always kept; the rest match case-insensitively by substring, so query "12" keeps
    // "4123" but drops "4312".
    private fun updateAdapter() {
        val taxiList = taxiDto ?: return
        val query = query
        taxiDriverAdapter.setData(taxiList.filter {
            query.isNullOrEmpty() || it.phoneLast4Digits.isEmpty() ||
                    it.phoneLast4Digits.contains(query!!, true)
        })
    }

    // Reuses the payment-confirmation layout and hides its code-entry views, leaving a notice with
    // the masked phone. simpleAlertDialog is declared before creation so both button lambdas can
    // dismiss it, and the dialog is not cancelable, so those buttons are the only way out.
    override fun openErrorDialog(phoneLast4Digits: String) {
        var simpleAlertDialog: AlertDialog? = null
        val builder = AlertDialog.Builder(this, R.style.DialogTheme_Transparent)
        val view = layoutInflater.inflate(R.layout.dialog_confirm_payment_driver, null)
        view.textViewDriverInfo?.setVisibleOrGone(true)
        view.textViewCodeInfo?.setVisibleOrGone(false)
        view.editVerificationCode?.setVisibleOrGone(false)
        view.resendCodeButton?.setVisibleOrGone(false)
        view.secondsTextView?.setVisibleOrGone(false)
        view.textViewTitleInfoDialog?.setText(R.string.dialog_confirm_payments_driver_phone)
        view.imageButtonCancel?.setOnClickListener { simpleAlertDialog?.dismiss() }
        view.dialogPhoneNumber?.text = getString(R.string
                .dialog_confirm_payments_driver_phone_mask, phoneLast4Digits)
        view.buttonConfirmVerification?.isEnabled = true
        view.buttonConfirmVerification?.setOnClickListener { simpleAlertDialog?.dismiss() }
        builder.setView(view)
        simpleAlertDialog = builder.create()
        simpleAlertDialog?.setCancelable(false)
        simpleAlertDialog?.show()
    }

    override fun openOrganizationTaxiScreen(serviceLaneDto: ServiceLaneDto, taxiDto: TaxiDto, photos: List<PhotoDto>) {
        startActivityForResult(OrganizationActivity.getIntent(this, serviceLaneDto, photos, taxiDto),
                REQUEST_CODE_ORGANIZATION_ACTIVITY)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards RESULT_OK to this screen's caller and finishes; a cancelled organization screen
        // leaves the list open.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_ORGANIZATION_ACTIVITY) {
            setResult(resultCode)
            finish()
        }
    }

    // Releases the subcomponent that initInjects created through the provider.
    override fun clearInjects() {
        TaxiDriversProvider.clear()
    }
}
