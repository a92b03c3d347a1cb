/*
 * Shows the vehicle models of one brand, lets the user filter them from a toolbar search field and
 * returns the tapped model to the caller. The brand arrives in the launching intent, and
 * `onCreate` starts a coroutine that fetches that brand's models off the UI thread through
 * `mainInteractor`. The loaded list goes into `models`, while search events store the text in
 * `query`. Both paths end in `updateAdapter`, which filters `models` by `query` and hands the
 * result to the adapter. A tap on a row sets `RESULT_OK` with the model under `RESULT_MODEL` and
 * closes the screen.
 */
package admin.draveren.me.rw_operator.view.reservationedit.client.vehicle.models

import admin.draveren.me.rw_operator.R
import admin.draveren.me.rw_operator.business.interactors.main.MainInteractor
import admin.draveren.me.rw_operator.data.dto.VehicleBrandDto
import admin.draveren.me.rw_operator.data.dto.VehicleModelDto
import admin.draveren.me.rw_operator.di.ComponentProvider
import admin.draveren.me.rw_operator.utils.IO
import admin.draveren.me.rw_operator.utils.UI
import admin.draveren.me.rw_operator.utils.hideKeyboard
import admin.draveren.me.rw_operator.view.base.BaseOldActivity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.annotation.UiThread
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_vehicle_model.*
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VehicleModelsActivity : BaseOldActivity() {

    companion object {
        private val TAG = VehicleModelsActivity::class.java.simpleName
        /**
         * Extra key for the brand. `getIntent` writes it and `onCreate` reads it, so callers
         * should build the intent with `getIntent`.
         */
        val KEY_VEHICLE_BRAND = "$TAG-KEY_VEHICLE_BRAND"
        /**
         * Key under which the picked `VehicleModelDto` is put into the result intent for the
         * caller.
         */
        val RESULT_MODEL = "${TAG}_RESULT_VEHICLE_BRAND"

        /**
         * `onCreate` reads the brand back with `getSerializableExtra`, so it travels as a
         * Serializable extra.
         */
        fun getIntent(context: Context, vehicleBrand: VehicleBrandDto): Intent {
            return Intent(context, VehicleModelsActivity::class.java)
                .putExtra(KEY_VEHICLE_BRAND, vehicleBrand)
        }
    }

    @Inject
    lateinit var mainInteractor: MainInteractor

    private val adapter = VehicleModelsAdapter()
    private lateinit var vehicleBrand: VehicleBrandDto
    /**
     * Latest search text. Null or empty means no filtering.
     */
    private var query: String? = null
    /**
     * Stays null until the load finishes. `updateAdapter` does nothing while it is null, so text
     * typed earlier is applied once the data arrives.
     */
    private var models: List<VehicleModelDto>? = null


    override fun initInjects() {
        super.initInjects()
        ComponentProvider.Main.getMainSubComponent().inject(this)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vehicle_model)

        // This cast fails if the activity is started without the brand extra.
        vehicleBrand = intent.getSerializableExtra(KEY_VEHICLE_BRAND) as VehicleBrandDto

        initToolbar()
        initRecyclerView()
        initListeners()
        // Runs after `initRecyclerView`, so the adapter is already attached when the first results
        // are set.
        loadModels()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_models_search, menu)

        val searchItem: MenuItem = menu.findItem(R.id.menuSearchClient)
        val searchView: SearchView = searchItem.actionView as SearchView

        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // Both submit and change store the text and refilter. Submit also hides the
                // keyboard.
                this@VehicleModelsActivity.query = query
                this@VehicleModelsActivity.hideKeyboard(searchView)
                updateAdapter()
                return true
            }

            override fun onQueryTextChange(query: String): Boolean {
                this@VehicleModelsActivity.query = query
                updateAdapter()
                return true
            }
        })

        return super.onCreateOptionsMenu(menu)
    }

    private fun initToolbar() {
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    private fun initRecyclerView() {
        recyclerViewModels.layoutManager = LinearLayoutManager(this)
        recyclerViewModels.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        recyclerViewModels.adapter = adapter
    }

    private fun initListeners() {
        adapter.vehicleBrandOnClickListener = { model ->
            setResult(Activity.RESULT_OK, Intent().putExtra(RESULT_MODEL, model))
            finish()
        }
    }

    private fun loadModels() {
        // If the fetch throws, the handler hides the progress bar and passes the error to
        // `handleThrowable`, so the spinner is not left showing.
        launch(UI + CoroutineExceptionHandler { _, throwable ->
            progressBar.visibility = View.GONE
            handleThrowable(throwable)
        }) {
            progressBar.visibility = View.VISIBLE
            // The fetch runs on `IO`, and the result is assigned back on the UI context.
            models = withContext(IO) {
                mainInteractor.getVehicleModels(vehicleBrand.id)
            }
            // Applies whatever query was typed during loading to the fresh list.
            updateAdapter()
            progressBar.visibility = View.GONE
        }
    }

    @UiThread
    fun updateAdapter() {
        // A local copy lets the null check smart-cast it, since the property is mutable.
        val models = this@VehicleModelsActivity.models ?: return

        // A model is kept if the query is null or empty, if its name is null or empty, or if its
        // name contains the query ignoring case. For example, "cor" keeps "Corolla" and drops
        // "Civic".
        adapter.setModels(models.filter({ vehicle -> query.isNullOrEmpty() || vehicle.modelName.isNullOrEmpty() || vehicle.modelName!!.contains(query!!, true) }))
    }

}
