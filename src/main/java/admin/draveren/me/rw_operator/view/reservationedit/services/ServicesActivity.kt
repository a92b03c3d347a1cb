/*
 * Lets the operator pick wash services for one client and returns the picked list to the caller.
 * getIntent packs the client and the services already chosen. onCreate reads them back and loads
 * all service groups on the IO context. It then builds a tabbed pager adapter that starts with
 * those services checked. Typed or spoken search text goes to the adapter's filter, and the
 * toolbar subtitle shows the total of the checked services. The save button returns the distinct
 * checked list under RESULT_SERVICES with RESULT_OK. servicesPagerAdapter stays null until the
 * first load succeeds, so every use of it goes through a safe call.
 */
package admin.draveren.me.rw_operator.view.reservationedit.services

import admin.draveren.me.rw_operator.R
import admin.draveren.me.rw_operator.business.interactors.main.MainInteractor
import admin.draveren.me.rw_operator.data.dto.ClientDto
import admin.draveren.me.rw_operator.data.dto.ServiceGroupDto
import admin.draveren.me.rw_operator.data.dto.WashServiceDto
import admin.draveren.me.rw_operator.di.ComponentProvider
import admin.draveren.me.rw_operator.utils.IO
import admin.draveren.me.rw_operator.utils.UI
import admin.draveren.me.rw_operator.utils.logCrashlyticsException
import admin.draveren.me.rw_operator.utils.logD
import admin.draveren.me.rw_operator.view.base.BaseOldActivity
import admin.draveren.me.rw_operator.view.reservationedit.services.adapter.SelectedServicesListener

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.speech.RecognizerIntent
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout

import java.io.Serializable
import java.util.Locale

import javax.inject.Inject

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ServicesActivity : BaseOldActivity() {

    private var speakBtn: ImageButton? = null
    private var speech_input: EditText? = null
    /**
     * Request code that onActivityResult matches to recognise the speech recognizer's reply.
     */
    private val REQ_CODE_SPEECH_INPUT = 100
    /**
     * Set in onCreate from the intent before loadWashServices reads its vehicle and contractorId;
     * reading it earlier throws.
     */
    private lateinit var client: ClientDto
    @Inject
    lateinit var mainInteractor: MainInteractor
    /**
     * Null until loadWashServices finishes, so filtering, clearing, saving and the title quietly
     * do nothing or count zero before then.
     */
    private var servicesPagerAdapter: ServicesPagerAdapter? = null

    companion object {
        private val TAG = ServicesActivity::class.java.simpleName
        private val KEY_LIST_SERVICES = "$TAG-KEY_LIST_SERVICES"
        /**
         * Despite the key text, this extra holds the whole ClientDto.
         */
        private val KEY_CLIENT = "$TAG-KEY_CONTRACTOR_ID"

        val RESULT_SERVICES = "${TAG}_RESULT_SERVICES"

        /**
         * The Serializable casts select the putExtra(Serializable) overload; services must be an
         * ArrayList because onCreate casts the extra back to ArrayList.
         */
        fun getIntent(context: Context, client: ClientDto, services: ArrayList<WashServiceDto>): Intent {
            return Intent(context, ServicesActivity::class.java)
                .putExtra(KEY_CLIENT, client as Serializable)
                .putExtra(KEY_LIST_SERVICES, services as Serializable)
        }
    }

    override fun initInjects() {
        super.initInjects()
        ComponentProvider.Main.mainSubComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_services)
        speech_input = findViewById<View>(R.id.speech_input) as EditText
        speakBtn = findViewById<View>(R.id.speakBtn) as ImageButton
        // The mic button only shows when some activity can handle a speech-recognition intent.
        speakBtn!!.visibility = if (checkTextToSpeech(this)) View.VISIBLE else View.GONE

        client = intent.getSerializableExtra(KEY_CLIENT) as ClientDto
        // Unchecked cast; if either extra is missing, the casts in these two lines throw and the
        // screen does not open.
        val list = intent.getSerializableExtra(KEY_LIST_SERVICES) as ArrayList<WashServiceDto>

        initToolbar()
        initListeners()
        // The load is asynchronous, so the updateTitle call below still sees a null adapter and
        // shows a total of 0.0; the load refreshes the title itself once the adapter exists.
        loadWashServices(list)
        updateTitle()
        speech_input!!.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Runs on every edit, including text set from a speech result; edits made before
                // the load completes are dropped by the safe call.
                servicesPagerAdapter?.filter(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable) {}
        })
    }

    override fun onStart() {
        super.onStart()
        val rootView = findViewById<ConstraintLayout>(R.id.rootView)
        attachKeyboardListeners(rootView)
    }

    private fun initToolbar() {
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            onBackPressed()
        }
    }

    private fun initListeners() {
        findViewById<FloatingActionButton>(R.id.buttonSave)
                .setOnClickListener {
                    val list = ArrayList<WashServiceDto>()
                    val checkedServices = servicesPagerAdapter?.getCheckedServices() ?: listOf()
                    list.addAll(checkedServices)
                    logD(this@ServicesActivity, "selected services: ${list.size}")
                    // distinct relies on WashServiceDto equality, and the log above counts before
                    // deduplication: three checked entries with one repeated log 3 but return 2.
                    val intent = Intent().putExtra(RESULT_SERVICES, ArrayList(list.distinct()) as Serializable)
                    setResult(Activity.RESULT_OK, intent)
                    // setResult comes before onBackPressed so the result is attached when the
                    // activity finishes.
                    onBackPressed()
                }

        speakBtn!!.setOnClickListener { promptSpeechInput() }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_services_clear, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menuClearServices -> {
                // The title is recomputed here right after clearing, so the subtitle total
                // reflects the cleared state.
                servicesPagerAdapter?.clear()
                updateTitle()
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onShowKeyboard(keyboardHeight: Int) {
        super.onShowKeyboard(keyboardHeight)
        val buttonSave = findViewById<FloatingActionButton>(R.id.buttonSave)
        // The save button is hidden while the keyboard is up and restored in onHideKeyboard.
        buttonSave.visibility = View.GONE
    }

    override fun onHideKeyboard() {
        super.onHideKeyboard()
        val buttonSave = findViewById<FloatingActionButton>(R.id.buttonSave)
        buttonSave.visibility = View.VISIBLE
    }

    private fun promptSpeechInput() {
        val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag())
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speech_prompt))
        try {
            startActivityForResult(intent, REQ_CODE_SPEECH_INPUT)
        } catch (ae: Throwable) {
            logCrashlyticsException(ae)
            Toast.makeText(applicationContext,
                    getString(R.string.speech_not_supported),
                    Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Despite its name, this checks for speech-recognition activities, not text-to-speech; it
     * returns true if at least one activity answers the intent.
     */
    private fun checkTextToSpeech(context: Context): Boolean {
        val packageManager = context.packageManager
        val speechIntent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
        val listServices = packageManager.queryIntentActivities(speechIntent, 0)
        return listServices.size != 0
    }

    fun updateTitle() {
        // Sums price times count over the checked services, e.g. 10.0×2 plus 5.0×1 gives 25.0;
        // with no adapter it yields 0.0.
        val sum = servicesPagerAdapter?.getCheckedServices()?.map { it.price * it.count }?.sum() ?: 0.0
        findViewById<Toolbar>(R.id.toolbar).subtitle = getString(R.string.services_subtitle_total, sum)
    }

    private fun loadWashServices(checkedWashServices: ArrayList<WashServiceDto>) {
        findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE

        // On failure, throwables that isThrowableBlock accepts go to handleThrowable, and any
        // other error shows the generic loading error. The progress bar is hidden either way,
        // while the save button and search row are only shown on the success path.
        val exceptionHandle = CoroutineExceptionHandler { _, e ->
            e.printStackTrace()
            if (isThrowableBlock(e)) handleThrowable(e) else showError(getString(R.string.error_loading))
            findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
        }

        launch(UI + exceptionHandle) {
            val servicesDto = withContext(IO) {
                // The network or database fetch runs on IO; execution then resumes on UI to touch
                // views.
                mainInteractor.getServicesAll(client.vehicle, client.contractorId)
            }
            // The first load creates and attaches the adapter; a later load refreshes the existing
            // one through setData, keeping the same pager.
            if (servicesPagerAdapter == null) {
                initPagerAdapter(servicesDto.groups, checkedWashServices)
            } else {

                servicesPagerAdapter!!.setData(servicesDto.groups, checkedWashServices)
            }
            findViewById<FloatingActionButton>(R.id.buttonSave).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.search_service).visibility = View.VISIBLE
            updateTitle()

            findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
        }
    }

    fun initPagerAdapter(servicesGroups: List<ServiceGroupDto>, checkedWashServices: ArrayList<WashServiceDto>) {
        servicesPagerAdapter = ServicesPagerAdapter(
                supportFragmentManager,
                servicesGroups,
                checkedWashServices,
                object : SelectedServicesListener {
                    override fun onSelectedServicesUpdated() {
                        updateTitle()
                    }
                })

        // Setting the limit to the group count keeps every tab's page alive: with 4 groups the
        // limit is 4, so pages are not destroyed and rebuilt while swiping.
        findViewById<ViewPager>(R.id.viewPagerServices).offscreenPageLimit = servicesGroups.size
        findViewById<ViewPager>(R.id.viewPagerServices).adapter = servicesPagerAdapter
        findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(findViewById(R.id.viewPagerServices))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQ_CODE_SPEECH_INPUT -> if (resultCode == Activity.RESULT_OK && null != data) {
                val result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
                // Takes the first entry of the recognizer's results; setText then fires the
                // TextWatcher, which filters the adapter.
                speech_input!!.setText(result!![0])
            }
        }
    }
}
