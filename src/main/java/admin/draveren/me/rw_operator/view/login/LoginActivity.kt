/*
 * Login screen that turns a typed domain into a server URL, checks it, then signs in with phone
 * and PIN and opens the sync screen. The `urlFormat` field is shared state. `onCreate` sets it,
 * the test/beta switch replaces it, and both the URL preview and the sign-in call read it. Editing
 * the domain collapses the login fields back behind the Next button. A language spinner changes
 * the locale and restarts this screen.
 */
package admin.draveren.me.rw_operator.view.login

import admin.draveren.me.rw_operator.BuildConfig
import admin.draveren.me.rw_operator.R
import admin.draveren.me.rw_operator.business.interactors.login.LoginInteractor
import admin.draveren.me.rw_operator.di.ComponentProvider
import admin.draveren.me.rw_operator.utils.IO
import admin.draveren.me.rw_operator.utils.UI
import admin.draveren.me.rw_operator.utils.addTextWatcher
import admin.draveren.me.rw_operator.utils.clearError
import admin.draveren.me.rw_operator.utils.isEmptyOrBlank
import admin.draveren.me.rw_operator.utils.logE
import admin.draveren.me.rw_operator.utils.showToast
import admin.draveren.me.rw_operator.view.base.BaseOldActivity
import admin.draveren.me.rw_operator.view.main.AdapterLanguage
import admin.draveren.me.rw_operator.view.main.LocaleUtil
import admin.draveren.me.rw_operator.view.sync.SyncActivity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Patterns
import android.view.View
import android.widget.AdapterView
import android.widget.EditText

import androidx.core.text.HtmlCompat

import com.google.android.gms.common.api.ApiException

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_login.*
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LoginActivity : BaseOldActivity() {

    companion object {
        fun getIntent(context: Context) = Intent(context, LoginActivity::class.java)
    }

    /**
     * Format string with one placeholder for the domain. It must be assigned before
     * `updateUrlLabel` or `doLogin` reads it, or the `lateinit` access throws.
     */
    private lateinit var urlFormat: String

    @Inject
    lateinit var loginInteractor: LoginInteractor

    override fun initInjects() {
        super.initInjects()
        ComponentProvider.Login.loginSubComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)

        // Assigned before `updateUrlLabel`, which formats with it.
        urlFormat = getString(R.string.base_url_test)
        updateUrlLabel()

        initListeners()

        // A switch only notifies its listener when its state actually changes. If it starts
        // unchecked, this call runs the listener registered just above, moving `urlFormat` to the
        // beta format and refreshing the label.
        switchTestOrBeta.isChecked = true


        initDebugFields(true, true)

        setSpinnerLanguage()
    }

    /**
     * `isBetaServer` picks which sample data set to fill in. The switch listener passes
     * `changeSwitch` false so it does not re-toggle the switch it is reacting to. Nothing happens
     * unless `TEST_DATA` is set.
     */
    private fun initDebugFields(isBetaServer: Boolean, changeSwitch: Boolean) {
        if (BuildConfig.TEST_DATA) {
            if (isBetaServer) {
                editTextDomain.setText("demo")
                phoneNumberView.setText("+79000000000")
                editTextPassword.setText("TEST_PIN")

                if (changeSwitch) switchTestOrBeta.isChecked = true
            } else {
                editTextDomain.setText("org-2583")
                phoneNumberView.setText("+79000000000")
                editTextPassword.setText("TEST_PIN")

                if (changeSwitch) switchTestOrBeta.isChecked = false
            }
        }
    }

    private fun updateUrlLabel() {
        // An empty or blank domain is replaced by a placeholder label, so the preview still shows
        // something.
        val domain = editTextDomain.text
            .toString()
            .let {
                if (it.isEmptyOrBlank()) getString(R.string.domain_label_your_url) else it
            }
        // For example, domain "demo" is inserted as `<b>demo</b>` into the format, so the domain
        // shows in bold.
        val url = urlFormat.format("<b>$domain</b>")
        val spanned = HtmlCompat.fromHtml(url, HtmlCompat.FROM_HTML_MODE_COMPACT)

        // The match runs on the plain text of the rendered HTML, so the bold tags don't affect
        // validation. Both buttons follow the result.
        val isValidUrl = Patterns.WEB_URL.matcher(spanned.toString()).matches()
        buttonNext.isEnabled = isValidUrl
        buttonSignIn.isEnabled = isValidUrl

        if (!isValidUrl) {
            // An error is set only when there is rendered text. The early return leaves the
            // previous preview text in place.
            if (spanned.isNotEmpty()) editTextDomain.error = getString(R.string.domain_err_not_added_url)
            return
        }
        editTextDomain.clearError()

        textViewDomainExample.text = spanned
    }

    private fun initListeners() {
        switchTestOrBeta.setOnCheckedChangeListener { _, isChecked ->
            urlFormat = getString(if (isChecked) R.string.base_url_beta else R.string.base_url_test)
            switchTestOrBeta.text = getString(
                if (isChecked) R.string.login_label_url_beta else R.string.login_label_url_developers
            )
            updateUrlLabel()
            // Passes false so the switch is not changed again from inside its own listener.
            initDebugFields(isChecked, false)
        }

        buttonNext.setOnClickListener {
            showLoginFields()
            phoneNumberView.findViewById<EditText>(R.id.numberPhoneEditText).requestFocus()
            // Scrolls by the combined top offsets to bring the sign-in area into view.
            nestedScrollView.scrollBy(0, nestedScrollView.top + buttonSignIn.top)
        }

        buttonSignIn.setOnClickListener {
            doLogin(
                editTextDomain.text.toString(),
                phoneNumberView.phone,
                editTextPassword.text.toString()
            )
        }

        buttonResPass.run {
            visibility = View.VISIBLE
            setOnClickListener {
                val intent = PasswordRecoveryActivity.getIntent(
                    this@LoginActivity,
                    editTextDomain.text.toString(),
                    phoneNumberView.phone
                )
                startActivity(intent)
            }
        }



        // Any domain change sends the user back to the Next step and revalidates the URL.
        editTextDomain.addTextWatcher {
            hideLoginFields()
            updateUrlLabel()
        }
    }


    ///////////////////////////////////////////
    // login logic
    ///////////////////////////////////////////

    private fun doLogin(domain: String, phone: String, pinCode: String) {
        // Only the phone is checked here; the domain and PIN go to `signIn` as typed.
        if (phoneNumberView.isNotValid(phone)) {
            phoneNumberView.showError(getString(R.string.error_invalid_phone))
            return
        }

        // The handler runs for any failure in the block, including `signIn`. It also hides the
        // dialog, because the hide call below would be skipped.
        launch(
            context = UI + CoroutineExceptionHandler { _, throwable ->
                handleThrowable(throwable)
                hideProgressDialog()
            }
        ) {
            showProgressDialog(getString(R.string.progress_login))

            val signInResult = withContext(IO) {
                // Here the raw domain is formatted without bold tags, using the `urlFormat` in
                // effect when the coroutine runs.
                val url = urlFormat.format(domain)
                loginInteractor.signIn(domain, url, phone, pinCode)
            }

            hideProgressDialog()

            SyncActivity.getIntent(this@LoginActivity).run {
                // Clearing the task means Back from the sync screen cannot return to login.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(this)
            }
        }
    }

    override fun handleThrowable(throwable: Throwable) {
        // `ApiException` is treated as bad credentials. Every other error goes to the base
        // handling.
        when(throwable) {
            is ApiException -> showToast(getString(R.string.error_login_credentials))
            else -> super.handleThrowable(throwable)
        }
    }

    ///////////////////////////////////////////
    // spinner language
    ///////////////////////////////////////////

    private fun setSpinnerLanguage() {
        val languages = resources.getStringArray(R.array.languages)

        val currentLanguageCode = LocaleUtil.getCurrentLanguageCode(applicationContext)
        // Only RU and EN are supported. Any other current code throws and fails `onCreate`.
        val currentLanguageStr = when (currentLanguageCode) {
            LocaleUtil.RU -> getString(R.string.language_ru)
            LocaleUtil.EN -> getString(R.string.language_en)
            else -> throw IllegalArgumentException()
        }

        // Relies on the languages array containing these exact display strings; otherwise
        // `indexOf` gives -1.
        val initialSelection = languages.indexOf(currentLanguageStr)

        val adapter = AdapterLanguage(this, languages)

        spinnerLanguage?.adapter = adapter
        // The selection is set before the listener is attached. A spinner can still report its
        // initial selection after layout, which the unchanged-language guard below absorbs.
        spinnerLanguage.setSelection(initialSelection)

        spinnerLanguage?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(adapterView: AdapterView<*>) {}

            override fun onItemSelected(adapterView: AdapterView<*>, view: View, position: Int, l: Long) {

                val selectedLanguage = adapterView.adapter.getItem(position).toString()

                // Maps display text back to a code, so the labels must match the array entries
                // exactly.
                val selectedLanguageCode = when(selectedLanguage) {

                    getString(R.string.language_ru) -> LocaleUtil.RU
                    getString(R.string.language_en) -> LocaleUtil.EN
                    else -> throw IllegalArgumentException("Cannot support language:$selectedLanguage")

                }

                // Prevents restarting the screen when the current language is reselected, which
                // would otherwise loop on each recreation.
                if (selectedLanguageCode == LocaleUtil.getCurrentLanguageCode(applicationContext)) {
                    logE("check current language already set up")
                    return
                }

                LocaleUtil.setNewLocale(
                    this@LoginActivity,
                    selectedLanguageCode
                )

                // Starting a fresh instance and finishing this one reloads resources in the new
                // locale.
                Intent(this@LoginActivity, LoginActivity::class.java).also {
                    startActivity(it)
                    finish()
                }

            }
        }
    }


    /**
     * Moves from the domain step to the phone and PIN step.
     */
    private fun showLoginFields() {
        buttonNext.visibility = View.GONE
        contentLoginFields.visibility = View.VISIBLE
    }

    /**
     * Returns to the domain step.
     */
    private fun hideLoginFields() {
        contentLoginFields.visibility = View.GONE
        buttonNext.visibility = View.VISIBLE
    }
}
