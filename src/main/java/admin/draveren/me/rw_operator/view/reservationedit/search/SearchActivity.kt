/*
 * Lets the operator look up a client by text and hands the chosen client back to the calling
 * screen as an activity result, along with the RecognizeData it was started with. getIntent passes
 * that data in, and onCreate reads it back. onCreateOptionsMenu expands the search field, attaches
 * the listeners and pre-fills the query with the recognized car number. Each query of three or
 * more characters goes through search, which keeps only the latest coroutine job and fills the
 * adapter. Picking a listed client, or creating one through ClientActivity, ends in
 * exitWithResult.
 */
package admin.draveren.me.rw_operator.view.reservationedit.search

import admin.draveren.me.rw_operator.R
import admin.draveren.me.rw_operator.business.interactors.search.SearchInteractor
import admin.draveren.me.rw_operator.data.dto.ClientDto
import admin.draveren.me.rw_operator.di.providers.SearchProvider
import admin.draveren.me.rw_operator.utils.hideKeyboard
import admin.draveren.me.rw_operator.utils.showToast
import admin.draveren.me.rw_operator.utils.UI
import admin.draveren.me.rw_operator.view.base.BaseOldActivity
import admin.draveren.me.rw_operator.view.recognizenumber.RecognizeData
import admin.draveren.me.rw_operator.view.reservationedit.client.ClientActivity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_search.*
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SearchActivity : BaseOldActivity() {

    companion object {
        private val TAG: String = SearchActivity::class.java.simpleName
        private val KEY_RECOGNIZE_DATA: String = TAG + "-KEY_RECOGNIZE_DATA"

        val RESULT_CLIENT: String = TAG + "-RESULT_CLIENT"
        val RESULT_RECOGNIZE_DATA: String = TAG + "-RESULT_RECOGNIZE_DATA"

        private var REQUEST_CODE_NEW_CLIENT = 55

        /**
         * recognizeData may be null; the pre-filled query and the car number given to
         * ClientActivity are then null too.
         */
        fun getIntent(context: Context, recognizeData: RecognizeData?): Intent {
            return Intent(context,
                SearchActivity::class.java
            ).putExtra(KEY_RECOGNIZE_DATA, recognizeData)
        }
    }

    @Inject
    lateinit var searchInteractor: SearchInteractor

    private var recognizeData: RecognizeData? = null

    private val searchAdapter = SearchAdapter()

    // getting injects
    override fun initInjects() {
        super.initInjects()
        SearchProvider.getSearchSubcomponent().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)

        // The cast is to a nullable type, so a missing extra yields null rather than failing.
        recognizeData = intent.getSerializableExtra(KEY_RECOGNIZE_DATA) as RecognizeData?

        initToolbar()

        initRecyclerView()
    }

    private lateinit var searchView: SearchView

    private var searchJob: Job? = null

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_client_search, menu)
        val searchMenuItem: MenuItem = menu.findItem(R.id.menuSearchClient)
        searchMenuItem.expandActionView()
        // searchView exists only once the menu is inflated, so initListeners is called here and
        // not in onCreate: it registers the query listener on this field.
        searchView = searchMenuItem.actionView as SearchView
        initListeners()
        searchView.queryHint = getString(R.string.error_search_not_enough_chars)
        // The query is set after the listeners are attached and with submit true, so a recognized
        // number of three or more characters starts a search at once.
        searchView.setQuery(recognizeData?.carNumber, true)

        return super.onCreateOptionsMenu(menu)
    }

    // initializing
    private fun initToolbar() {
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    // initializing
    private fun initRecyclerView() {
        recyclerViewSearch.layoutManager = LinearLayoutManager(this)
        recyclerViewSearch.adapter = searchAdapter
    }

    // initializing
    private fun initListeners() {

        // Returning false lets the touch still reach the list, so scrolling and item clicks keep
        // working while the keyboard is hidden.
        recyclerViewSearch.setOnTouchListener { view, _ ->
            hideKeyboard(this, view)
            false
        }

        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                // For example, "ab" only shows the hint toast and "abc" searches. Returning true
                // in both cases marks the submit as handled by this listener.
                if (query.orEmpty().length < 3) {
                    showToast(this@SearchActivity, getString(R.string.error_search_not_enough_chars), true)
                    return true
                }
                search(query!!)
                hideKeyboard(this@SearchActivity, searchView)
                return true
            }

            override fun onQueryTextChange(query: String?): Boolean {
                // Below three characters nothing is searched and the previous results stay on
                // screen.
                if (query.orEmpty().length < 3) {
                    return false
                }
                search(query!!)
                return true
            }
        })

        searchAdapter.clientClickListener = { client ->
            exitWithResult(client)
        }

        // The new client is created in ClientActivity with the car number pre-filled, and its
        // result comes back through onActivityResult under REQUEST_CODE_NEW_CLIENT.
        searchAdapter.newClientClickListener = {
            startActivityForResult(
                ClientActivity.getIntent(this, null, recognizeData?.carNumber),
                REQUEST_CODE_NEW_CLIENT
            )
        }
    }

    private fun exitWithResult(client: ClientDto) {
        // The caller reads the client under RESULT_CLIENT and the original recognizeData under
        // RESULT_RECOGNIZE_DATA.
        setResult(Activity.RESULT_OK,
            Intent().putExtra(RESULT_CLIENT, client)
                .putExtra(RESULT_RECOGNIZE_DATA, recognizeData)
        )
        finish()
    }

    private fun search(query: String) {
        // If search() throws, progressBar.visibility = View.GONE below never runs, so the handler
        // has to hide the bar. A search still running is cancelled, so only the latest query's
        // results are shown.
        searchJob?.cancel()
        // The handler is registered under CoroutineExceptionHandler.Key, so it fills the
        // exception-handler slot of the UI context.
        searchJob = launch(UI + SearchActivityCoroutineExceptionHandler(CoroutineExceptionHandler.Key, this)) {
            progressBar.visibility = View.VISIBLE
            val searchResults = searchInteractor.search(query)
            searchAdapter.setData(searchResults)
            progressBar.visibility = View.GONE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A cancelled ClientActivity leaves the search screen open; only an OK result from the
        // new-client request finishes it.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_NEW_CLIENT) {
            // When the result is OK, the returned intent is expected to carry a ClientDto under
            // ClientActivity.RESULT_CLIENT.
            val client = data!!.getSerializableExtra(ClientActivity.RESULT_CLIENT) as ClientDto
            exitWithResult(client)
        }
    }

    fun voice_search(view: View) {
    }
}
