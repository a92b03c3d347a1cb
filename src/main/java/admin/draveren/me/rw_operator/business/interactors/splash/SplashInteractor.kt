/*
 * Contract for checking the stored session and base URL, and for clearing the session.
 */
package admin.draveren.me.rw_operator.business.interactors.splash

interface SplashInteractor {
    fun isSessionExists(): Boolean
    fun getBaseUrl(): String
    fun isBaseUrlExists(): Boolean
    fun isClearedSession(): Boolean
    fun clearSession()
}
