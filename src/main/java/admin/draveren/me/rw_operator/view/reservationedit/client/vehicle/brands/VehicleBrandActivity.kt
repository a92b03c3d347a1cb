/*
 * Lets the user pick a vehicle brand from a searchable list and hands the choice back to the
 * calling screen as an activity result. onCreate sets up the toolbar, list and row-tap handler,
 * then loads the brands on the IO dispatcher and shows them on the UI thread. The search view in
 * the options menu stores each query and refilters the cached list on every keystroke or submit.
 * The loaded list and the current query are shared state read by updateAdapter, so typing before
 * the load finishes shows nothing until the load itself calls updateAdapter.
 */
package admin.draveren.me.rw_operator.view.reservationedit.client.vehicle.brands

import admin.draveren.me.rw_operator.R
import admin.draveren.me.rw_operator.business.interactors.main.MainInteractor
import admin.draveren.me.rw_operator.data.dto.VehicleBrandDto
import admin.draveren.me.rw_operator.di.ComponentProvider
import admin.draveren.me.rw_operator.utils.IO
import admin.draveren.me.rw_operator.utils.UI
import admin.draveren.me.rw_operator.utils.hideKeyboard
import admin.draveren.me.rw_operator.view.base.BaseOldActivity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_vehicle_brand.*
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VehicleBrandActivity : BaseOldActivity() {
    companion object {
        private val TAG = VehicleBrandActivity::class.java.simpleName
        /**
         * Extra key under which the chosen VehicleBrandDto is placed in the result Intent; the
         * caller reads it back with this same key.
         */
        val RESULT_BRAND = TAG + "_RESULT_VEHICLE_BRAND"

        fun getIntent(context: Context): Intent = Intent(context, VehicleBrandActivity::class.java)
    }

    @Inject lateinit var mainInteractor: MainInteractor

    /**
     * Stays null until loadBrands completes; until then updateAdapter leaves the adapter
     * untouched.
     */
    private var brands: List<VehicleBrandDto>? = null
    /**
     * Latest search text; null or empty means no filtering.
     */
    private var query: String? = null
    private val adapter = VehicleBrandAdapter()

    override fun initInjects() {
        super.initInjects()
        ComponentProvider.Main.mainSubComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vehicle_brand)
        initToolbar()
        initRecyclerView()
        initListeners()
        // Called last so the adapter and progress bar are already set up when the load result
        // arrives.
        loadBrands()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_brands_search, menu)
        val searchItem = menu.findItem(R.id.menuSearchClient)
        val searchView = searchItem.actionView as SearchView
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // Both callbacks refilter from the full cached list, so deleting the text brings
                // every brand back.
                this@VehicleBrandActivity.query = query
                this@VehicleBrandActivity.hideKeyboard(searchView)
                updateAdapter()
                return true
            }

            override fun onQueryTextChange(query: String): Boolean {
                this@VehicleBrandActivity.query = query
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
        recyclerViewBrands.layoutManager = LinearLayoutManager(this)
        recyclerViewBrands.addItemDecoration(DividerItemDecoration(this, LinearLayout.VERTICAL))
        recyclerViewBrands.adapter = adapter
    }

    private fun initListeners() {
        // Tapping a row closes the screen with RESULT_OK and the tapped brand stored under
        // RESULT_BRAND.
        adapter.vehicleBrandOnClickListener = {
            setResult(RESULT_OK, Intent().putExtra(RESULT_BRAND, it))
            finish()
        }
    }

    private fun loadBrands() {
        // Any failure in the block reaches this handler, which hides the spinner and passes the
        // error to handleThrowable.
        launch(UI + CoroutineExceptionHandler { _, throwable ->
            progressBar.visibility = View.GONE
            handleThrowable(throwable)
        }) {
            progressBar.visibility = View.VISIBLE
            // The fetch runs off the main thread, and execution resumes on the UI context to
            // update views.
            brands = withContext(IO) { mainInteractor.getVehicleBrands() }
            updateAdapter()
            progressBar.visibility = View.GONE
        }
    }

    private fun updateAdapter() {
        // A brand is kept if it has no name, if the query is empty, or if its name contains the
        // query ignoring case; e.g. query "to" keeps "Toyota", "Lotus" and any unnamed brand.
        brands?.let { b ->
            adapter.setBrands(
                b.filter { it.brandName.isNullOrEmpty() || query.isNullOrEmpty() || it.brandName!!.contains(query!!, true) }
            )
        }
    }
}
