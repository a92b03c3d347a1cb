/*
 * Shows the past services for a client's vehicle in a list and returns the ones the user picks to
 * the calling screen. getIntent stores the client as a serializable extra, and onCreate reads it
 * back before setting up the toolbar, list and selection listener and starting the load. The load
 * calls the interactor on IO, fills the adapter on UI and hides the progress bar whether it
 * succeeds or fails.
 */
package admin.draveren.me.rw_operator.view.reservationedit.serviceshistory

import admin.draveren.me.rw_operator.R
import admin.draveren.me.rw_operator.business.interactors.main.MainInteractor
import admin.draveren.me.rw_operator.data.dto.ClientDto
import admin.draveren.me.rw_operator.di.ComponentProvider
import admin.draveren.me.rw_operator.utils.IO
import admin.draveren.me.rw_operator.utils.UI
import admin.draveren.me.rw_operator.view.base.BaseOldActivity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import java.io.Serializable

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_history_services.*
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ServicesHistoryActivity : BaseOldActivity() {
    companion object {
        private val TAG = ServicesHistoryActivity::class.java.simpleName

        /**
         * onCreate reads the client back with this same key, so it must match what getIntent
         * writes.
         */
        private val KEY_CLIENT = "$TAG-KEY_CONTRACTOR_ID"

        /**
         * Callers read the selected services from the result intent under this key.
         */
        val RESULT_SERVICES = "${TAG}_RESULT_SERVICES"

        fun getIntent(
            context: Context,
            client: ClientDto
        ): Intent {
            return Intent(context, ServicesHistoryActivity::class.java)
                .putExtra(KEY_CLIENT, client)
        }
    }

    private lateinit var client: ClientDto

    @Inject lateinit var mainInteractor: MainInteractor

    private lateinit var servicesAdapter: ServicesHistoryAdapter


    override fun initInjects() {
        super.initInjects()
        ComponentProvider.Main.mainSubComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_history_services)
        // The cast throws if the extra is missing, so the screen must be opened through getIntent.
        client = intent.getSerializableExtra(KEY_CLIENT) as ClientDto

        initToolbar()
        // This must run before initListeners, which sets a listener on servicesAdapter. Reversing
        // the order would touch an uninitialized lateinit.
        initRecyclerView()
        initListeners()

        loadHistoryServices()
    }

    private fun initToolbar() {
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    private fun initRecyclerView() {
        servicesAdapter = ServicesHistoryAdapter()
        recyclerViewServices.layoutManager = LinearLayoutManager(this@ServicesHistoryActivity)
        recyclerViewServices.adapter = servicesAdapter
    }

    private fun initListeners() {
        // Returns the selected services to the caller and closes the screen
        servicesAdapter.onServicesSelectedListener = {
            setResult(
                Activity.RESULT_OK,
                Intent().putExtra(RESULT_SERVICES, ArrayList(it) as Serializable)
            )
            finish()
        }
    }

    private fun loadHistoryServices() {
        progressBar.visibility = View.VISIBLE

        launch(UI + CoroutineExceptionHandler { _, e ->
            e.printStackTrace()
            // Errors the base class treats as blocking go to handleThrowable. Any other error
            // shows a generic loading message.
            if (isThrowableBlock(e)) {
                handleThrowable(e)
            } else {
                showError(getString(R.string.error_loading))
            }

            progressBar.visibility = View.GONE
        }) {
            val history = withContext(IO) {
                // A null carId throws here and ends in the exception handler like any other load
                // failure.
                mainInteractor.getHistoryServices(client.vehicle.carId!!)
            }

            servicesAdapter.setItems(history)

            progressBar.visibility = View.GONE
        }
    }

}
