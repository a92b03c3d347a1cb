/*
 * Answers session queries by delegating to SessionRepository, and keeps a cleared-session flag in
 * it under its own key. isClearedSession first logs out when either the session or the base URL is
 * missing, so the flag it returns reflects that clearing.
 */
package admin.draveren.me.rw_operator.business.interactors.splash

import admin.draveren.me.rw_operator.data.repository.session.SessionRepository
import admin.draveren.me.rw_operator.utils.logCrashlytics

class SplashInteractorImpl(
    private val sessionRepository: SessionRepository
): SplashInteractor {

    companion object {
        private val TAG = SplashInteractorImpl::class.java.simpleName
        /**
         * The key is built from the class's simple name, so renaming the class changes which
         * stored flag is read.
         */
        private val KEY_IS_CLEARED_SESSION = TAG + "_KEY_IS_CLEARED_SESSION"
    }

    override fun isSessionExists(): Boolean {
        return sessionRepository.isSessionExists()
    }

    override fun getBaseUrl(): String {
        return sessionRepository.baseUrl
    }

    override fun isBaseUrlExists(): Boolean {
        return sessionRepository.isBaseUrlExists()
    }

    override fun isClearedSession(): Boolean {
        if (!sessionRepository.isSessionExists() || !sessionRepository.isBaseUrlExists()) {
            logCrashlytics("Cleared session")
            clearSession()
        }
        return sessionRepository.getCustomBoolean(KEY_IS_CLEARED_SESSION, false)
    }

    override fun clearSession() {
        sessionRepository.logout()
        // Once set, the flag stays true, because no code in this class sets it back to false.
        sessionRepository.putCustomBoolean(KEY_IS_CLEARED_SESSION, true)
    }
}
