/*
 * Signs an employee in or asks for a PIN reset through the net repository. Both methods reject a
 * blank domain or URL with BaseUrlInvalidException, store the URL as the session base URL, rebuild
 * the network component from it and only then fetch the repository. Sign-in also checks the
 * network connection first and, on success, writes the session id, organization id and service
 * location id into SessionRepository for later calls to share.
 */
package admin.draveren.me.rw_operator.business.interactors.login

import admin.draveren.me.rw_operator.data.exceptions.BaseUrlInvalidException
import admin.draveren.me.rw_operator.data.repository.session.SessionRepository
import admin.draveren.me.rw_operator.data.draverenApi.responses.SignInResponse
import admin.draveren.me.rw_operator.data.draverenApi.responses.dto.RecoveryPasswordResponse
import admin.draveren.me.rw_operator.data.draverenApi.responses.dto.SignInResult
import admin.draveren.me.rw_operator.di.ComponentProvider
import admin.draveren.me.rw_operator.utils.checkNetworkConnectionOrThrow
import admin.draveren.me.rw_operator.utils.isEmptyOrBlank
import admin.draveren.me.rw_operator.utils.logI
import admin.draveren.me.rw_operator.utils.mappers.mapToUser

import android.content.Context

class LoginInteractorImpl(
    private val context: Context,
    private val sessionRepository: SessionRepository,
) : LoginInteractor {
    override suspend fun signIn(
        domain: String,
        url: String,
        phone: String,
        pinCode: String
    ): SignInResult {
        // Runs before anything is stored, so if it throws, the base URL and session fields keep
        // their old values.
        context.checkNetworkConnectionOrThrow()

        if (domain.isEmptyOrBlank() || url.isEmptyOrBlank())
            throw BaseUrlInvalidException("domain.isEmptyOrBlank() || url.isEmptyOrBlank()")
        //Set baseUrl
        sessionRepository.baseUrl = url
        // The component is rebuilt on every call from the stored base URL, and the repository is
        // fetched afterwards so it comes from the component just built.
        ComponentProvider.initNetComponent(sessionRepository.baseUrl)
        val netRepository = ComponentProvider.getRepositoryComponent().getNetRepository()

        //Login
        val response = netRepository.signIn(
            domain,
            phone,
            pinCode,
        )

        val (sessionId, user) = response.let {
            // The !! throws if data is null and the cast throws if data is not
            // SignInResponse.UserData; either way no session fields are written.
            val userData = it.data!! as SignInResponse.UserData
            userData.session_id to userData.mapToUser()
        }

        //Save session info
        sessionRepository.session = sessionId
        sessionRepository.organizationId = user.organizationId
        sessionRepository.serviceLocationId = user.serviceLocationId

        // Session fields are saved before returning, so callers can rely on them once this result
        // arrives.
        return SignInResult(user)
    }

    override suspend fun resetPinForEmloyee(
        organizationSubdomainOrId: String,
        phone: String,
        url: String
    ): RecoveryPasswordResponse {
        if (organizationSubdomainOrId.isEmptyOrBlank() || url.isEmptyOrBlank())
            throw BaseUrlInvalidException("domain.isEmptyOrBlank() || url.isEmptyOrBlank()")
        //Set baseUrl
        sessionRepository.baseUrl = url
        ComponentProvider.initNetComponent(sessionRepository.baseUrl)
        val netRepository = ComponentProvider.getRepositoryComponent().getNetRepository()
        // also logs the employee name, printing null when data is null, and returns the response
        // unchanged.
        return netRepository.resetPinForEmployee(organizationSubdomainOrId, phone).also {
            logI("Reset pin for employee ${it.data?.name}")
        }
    }
}
