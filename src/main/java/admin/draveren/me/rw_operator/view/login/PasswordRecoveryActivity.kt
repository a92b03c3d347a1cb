/*
 * Lets a user request a password reset for an organization domain and phone number. The domain and
 * phone come from the launching intent. A switch picks between two URL formats, and the URL label
 * is rebuilt whenever the switch or the domain text changes. The button validates the phone, then
 * calls the login interactor on the IO context behind a progress dialog, and closes the screen
 * after a success toast.
 */
package admin.draveren.me.rw_operator.view.login

import admin.draveren.me.rw_operator.R
import admin.draveren.me.rw_operator.business.interactors.login.LoginInteractor
import admin.draveren.me.rw_operator.di.ComponentProvider
import admin.draveren.me.rw_operator.utils.IO
import admin.draveren.me.rw_operator.utils.UI
import admin.draveren.me.rw_operator.utils.addTextWatcher
import admin.draveren.me.rw_operator.utils.isEmptyOrBlank
import admin.draveren.me.rw_operator.utils.showToast
import admin.draveren.me.rw_operator.view.base.BaseOldActivity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.core.text.HtmlCompat

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_password_recovery.*
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PasswordRecoveryActivity : BaseOldActivity() {

    @Inject
    lateinit var recoverPasswordInteractor: LoginInteractor
    /**
     * This format has one placeholder for the domain and is used for both the label and the reset
     * request, so the switch's current state decides the URL sent.
     */
    private lateinit var urlFormat: String

    override fun initInjects() {
        super.initInjects()
        ComponentProvider.RecoverPassword
            .passwordSubComponent
            .inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_password_recovery)

        // Must be set before updateUrlLabel, which formats with it; reading an unset lateinit
        // property throws.
        urlFormat = getString(R.string.base_url_beta)
        updateUrlLabel()
        // Listeners are attached before initViews fills the fields, so setting the intent's domain
        // fires the text watcher and refreshes the label.
        initListeners()
        initViews()

        // This matches the beta format chosen above; the change listener runs only if the checked
        // state actually changes.
        switchTestOrBeta.isChecked = true
    }

    private fun initViews() {
        val domain = intent.getStringExtra(KEY_DOMAIN)
        val phone = intent.getStringExtra(KEY_PHONE)
        editTextResDomain.setText(domain)
        editTextPhone.setText(phone)
    }

    private fun updateUrlLabel() {
        var domain = editTextResDomain.text.toString()
        // A blank domain shows a placeholder label. Otherwise a domain such as "acme" is inserted
        // as "<b>acme</b>" and rendered bold.
        if (domain.isEmptyOrBlank())
            domain = getString(R.string.domain_label_your_url)
        textViewDomain.text = HtmlCompat
            .fromHtml(
                String.format(urlFormat, "<b>$domain</b>"),
                HtmlCompat.FROM_HTML_MODE_COMPACT
            )
    }

    private fun initListeners() {
        switchTestOrBeta.setOnCheckedChangeListener { _, isChecked ->
            urlFormat = getString(
                when (isChecked) {
                    true -> R.string.base_url_beta
                    else -> R.string.base_url_test
                }
            )

            switchTestOrBeta.text = getString(
                when (isChecked) {
                    true -> R.string.login_label_url_beta
                    else -> R.string.login_label_url_developers
                }
            )
            updateUrlLabel()
        }

        editTextResDomain.addTextWatcher {
            updateUrlLabel()
        }

        buttonRecoverPassword.setOnClickListener {
            resetPassword(editTextResDomain.text.toString(), editTextPhone.getPhone())
        }

        toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    private fun resetPassword(organizationSubdomainOrId: String, phone: String) {

        // An invalid phone puts an error on the field, and no request is made.
        if (editTextPhone.isNotValid(phone)) {
            editTextPhone.showError(getString(R.string.error_invalid_phone))
            return
        }

        // An exception from the request skips the normal hide call below, so this handler reports
        // the error and closes the progress dialog itself.
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            handleThrowable(throwable)
            hideProgressDialog()
        }

        launch(UI + exceptionHandler) {

            showProgressDialog(getString(R.string.progress_reset_password))

            val response = withContext(IO) {
                recoverPasswordInteractor.resetPinForEmloyee(
                    organizationSubdomainOrId,
                    phone,
                    String.format(urlFormat, organizationSubdomainOrId)
                )
            }

            hideProgressDialog()

            // The toast and finish run only after the request returns without throwing.
            showToast(getString(R.string.sms_to_recover_password), false)
            finish()
        }
    }

    companion object {

        private val TAG = PasswordRecoveryActivity::class.java.simpleName

        /**
         * Extra keys are prefixed with the class name, so getIntent and initViews must use these
         * same constants.
         */
        private val KEY_DOMAIN = "$TAG-KEY_DOMAIN"
        private val KEY_PHONE = "$TAG-KEY_PHONE"

        fun getIntent(context: Context, domain: String?, phone: String?): Intent {
            return Intent(context, PasswordRecoveryActivity::class.java)
                .putExtra(KEY_DOMAIN, domain)
                .putExtra(KEY_PHONE, phone)
        }
    }
}
