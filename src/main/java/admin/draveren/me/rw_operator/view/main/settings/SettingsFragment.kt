/*
 * Shows a settings screen where the user picks a service location and a UI language, and turns
 * unstable-connection notices on or off, reading and writing each through the injected
 * SettingsInteractor. Injection happens in onCreate. Every onStart then rebinds the views,
 * listeners and language spinner and loads the available locations on IO into the location spinner
 * through setData. Picking a location stores it in serviceLocationToChange, and Apply switches to
 * it on IO, reloads the list, refreshes the views and notifies serviceLocationChangeListener. The
 * two coroutine jobs are cancelled in onStop.
 */
package admin.draveren.me.rw_operator.view.main.settings

import admin.draveren.me.rw_operator.R
import admin.draveren.me.rw_operator.business.interactors.main.ServiceLocationChangeListener
import admin.draveren.me.rw_operator.business.interactors.settings.SettingsInteractor
import admin.draveren.me.rw_operator.data.dto.ServiceLocationDto
import admin.draveren.me.rw_operator.di.providers.SettingsProvider
import admin.draveren.me.rw_operator.utils.IO
import admin.draveren.me.rw_operator.utils.UI
import admin.draveren.me.rw_operator.utils.logE
import admin.draveren.me.rw_operator.view.base.BaseOldFragment
import admin.draveren.me.rw_operator.view.main.AdapterLanguage
import admin.draveren.me.rw_operator.view.main.LocaleUtil
import admin.draveren.me.rw_operator.view.main.MainActivity
import admin.draveren.me.rw_operator.view.main.MenuNavigationListener

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView

import dagger.Lazy

import javax.inject.Inject
import javax.inject.Named

import kotlinx.android.synthetic.main.fragment_settings.view.*
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SettingsFragment : BaseOldFragment() {

    /**
     * Resolved only when onStart calls get(), and decides whether textViewNotCashbox is shown.
     */
    @Inject
    @Named("IS_CASHBOX_DEVICE")
    lateinit var isCashboxDevice: Lazy<Boolean>

    @Inject
    lateinit var settingsInteractor: SettingsInteractor
    /**
     * Set only by getInstance and not kept in arguments, so the toolbar click does nothing while
     * this is null.
     */
    private var menuNavigationListener: MenuNavigationListener? = null
    /**
     * Written by the location spinner's selection callback and read with !! by Apply, so a
     * selection must have happened before Apply is pressed.
     */
    private var serviceLocationToChange: ServiceLocationDto? = null

    var serviceLocationChangeListener: ServiceLocationChangeListener? = null
    /**
     * Holds the location-change coroutine, while loadJob holds the list load, so a new load
     * started by onStart never replaces the reference to a running change.
     */
    private var job: Job? = null
    private var loadJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onStart, which reads settingsInteractor and isCashboxDevice.
        SettingsProvider.getSettingsSubcomponent().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_settings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        this.view!!.toolbar.setNavigationOnClickListener {
            menuNavigationListener?.onMenuClick()
        }
    }

    /**
     * Runs on each return to the foreground, so listeners, adapters and the location list are
     * rebuilt and reloaded every time, not once per view.
     */
    override fun onStart() {
        super.onStart()
        initViews()
        initListeners()
        setSpinnerLanguage()
        view!!.textViewNotCashbox.visibility = if (!isCashboxDevice.get()) View.VISIBLE else View.GONE
        loadAvailableServices()
    }

    /**
     * Also called after a successful location change, so the current-location label and switch
     * show the interactor's latest values.
     */
    fun initViews() {
        view!!.textViewCurrentService.text = getString(R.string.settings_current_service_location_, settingsInteractor.getServiceLocationName())
        view!!.switchNotifyUnstableConnection.isChecked = settingsInteractor.isNotifyOfUnstableConnection()
    }

    private fun initListeners() {
        view!!.buttonApply.setOnClickListener {
            changeServiceLocation(serviceLocationToChange!!)
        }
        // In onStart, initViews sets isChecked before this listener exists on the first start, so
        // the initial value is not written back.
        view!!.switchNotifyUnstableConnection.setOnCheckedChangeListener { _, isChecked ->
            settingsInteractor.setNotifyOfUnstableConnection(isChecked)
        }
    }

    /**
     * The progress dialog is hidden either at the end of the success path or in the exception
     * handler after handleThrowable.
     */
    private fun changeServiceLocation(serviceLocationToChange: ServiceLocationDto) {
        showProgressDialog()
        job = launch(UI + CoroutineExceptionHandler { _, throwable ->
            handleThrowable(throwable)
            hideProgressDialog()
        }) {
            // The list is fetched only after the switch returns, so it reflects the new location.
            val serviceLocationChanged = withContext(IO) {
                settingsInteractor.switchServiceLocation(serviceLocationToChange)
            }
            val serviceLocations = withContext(IO) { settingsInteractor.getServiceLocationsAvailable() }
            initViews()
            // setData builds a new adapter and selection listener, so the spinner's selection
            // starts over from the new list.
            setData(serviceLocations)
            // The listener gets the value returned by switchServiceLocation, not the requested
            // dto.
            serviceLocationChangeListener?.onServiceLocationChanged(serviceLocationChanged)
            hideProgressDialog()
        }
    }

    /**
     * Maps the current locale code to its display string and selects that string's index in the
     * languages array; any code other than RU or EN throws.
     */
    private fun setSpinnerLanguage() {
        val languages = resources.getStringArray(R.array.languages)
        val language2append = when (LocaleUtil.getCurrentLanguageCode(context)) {
            LocaleUtil.RU -> getString(R.string.language_ru)
            LocaleUtil.EN -> getString(R.string.language_en)
            else -> throw IllegalArgumentException()
        }
        val index = languages.indexOf(language2append)
        val adapterLanguages = AdapterLanguage(requireContext(), languages)
        view!!.spinnerServicesChangeLanguage.adapter = adapterLanguages
        view!!.spinnerServicesChangeLanguage.setSelection(index)
        // The early return for the already active language keeps a callback for the current item,
        // such as a Spinner's initial selection, from recreating the activity over and over.
        view!!.spinnerServicesChangeLanguage.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(adapterView: AdapterView<*>) = Unit
            override fun onItemSelected(adapterView: AdapterView<*>, view: View?, i: Int, l: Long) {
                val adapterLanguage = adapterView.adapter
                val language = adapterLanguage.getItem(i).toString()
                // Compares against the same string resources used above to turn the display name
                // back into a code.
                val languageCode = when (language) {
                    getString(R.string.language_ru) -> LocaleUtil.RU
                    getString(R.string.language_en) -> LocaleUtil.EN
                    else -> throw IllegalArgumentException("Cannot support language:$language")
                }
                if (languageCode == LocaleUtil.getCurrentLanguageCode(context)) {
                    logE("check current language already set up")
                    return
                }
                // Stores the new locale, then recreates the host activity so resources load in
                // that language; the cast requires the host to be MainActivity.
                LocaleUtil.setNewLocale(requireContext(), languageCode)
                (activity as MainActivity).recreate()
            }
        }
    }

    /**
     * The spinner and Apply become visible only after a successful load, and Apply is enabled only
     * for a non-empty list; on failure only the progress bar is hidden.
     */
    private fun loadAvailableServices() {
        view!!.progressBar.visibility = View.VISIBLE
        loadJob = launch(UI + CoroutineExceptionHandler { _, throwable ->
            handleThrowable(throwable)
            view!!.progressBar.visibility = View.GONE
        }) {
            val serviceLocations = withContext(IO) { settingsInteractor.getServiceLocationsAvailable() }
            setData(serviceLocations)
            view!!.spinnerServiceLocation.visibility = View.VISIBLE
            view!!.buttonApply.visibility = View.VISIBLE
            view!!.buttonApply.isEnabled = serviceLocations.isNotEmpty()
            view!!.progressBar.visibility = View.GONE
        }
    }

    /**
     * The listener captures this adapter, so positions map into this list. For example, with
     * locations [A, B], picking position 1 stores B, shows B's name, and enables Apply unless
     * isEqualsServiceLocation(B) is true.
     */
    fun setData(locations: List<ServiceLocationDto>) {
        val adapter = AdapterDestinations(requireContext(), locations)
        view!!.spinnerServiceLocation.adapter = adapter

        view!!.spinnerServiceLocation.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, v: View?, position: Int, id: Long) {
                serviceLocationToChange = adapter.getItem(position)
                view!!.textViewServiceToChange.text = getString(R.string.settings_service_location_to_change_, serviceLocationToChange!!.name)
                view!!.buttonApply.isEnabled = !settingsInteractor.isEqualsServiceLocation(serviceLocationToChange)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    override fun onStop() {
        super.onStop()
        // The load and the location change are kept separately, so both are cancelled here.
        job?.cancel()
        loadJob?.cancel()
    }

    /**
     * Paired with the subcomponent obtained in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        SettingsProvider.clear()
    }

    /**
     * Serves ServiceLocationDto items to the spinner, reading the count and items straight from
     * locations and showing each item's name in both the closed and the drop-down views.
     */
    private class AdapterDestinations(
        context: Context,
        private val locations: List<ServiceLocationDto>
    ) : ArrayAdapter<ServiceLocationDto>(context, R.layout.item_spinner, locations) {

        init {
            this.setDropDownViewResource(R.layout.item_spinner_dropdown)
        }

        /**
         * The id is just the position, since the dto supplies none.
         */
        override fun getItemId(position: Int) = position.toLong()
        override fun getCount() = locations.size
        override fun getItem(position: Int) = locations[position]

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val serviceLocationDto = locations[position]
            // ArrayAdapter inflates item_spinner, and this cast requires that layout's root to be
            // a TextView, whose text is then replaced with the name.
            val view = super.getView(position, convertView, parent) as TextView
            view.text = serviceLocationDto.name
            return view
        }

        override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
            val serviceLocationDto = locations[position]
            val view = super.getDropDownView(position, convertView, parent) as TextView
            view.text = serviceLocationDto.name
            return view
        }
    }

    companion object {

        /**
         * Both listeners are passed as plain properties, and the arguments bundle stays empty.
         */
        fun getInstance(
            menuNavigationListener: MenuNavigationListener,
            serviceLocationChangeListener: ServiceLocationChangeListener? = null
        ): SettingsFragment {
            val arguments = Bundle()
            val fragment = SettingsFragment()
            fragment.serviceLocationChangeListener = serviceLocationChangeListener
            fragment.arguments = arguments
            fragment.menuNavigationListener = menuNavigationListener

            return fragment
        }
    }
}
