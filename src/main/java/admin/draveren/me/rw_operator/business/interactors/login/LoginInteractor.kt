/*
 * Defines two suspend calls: one signs in with domain, URL, phone and PIN code, and one requests a
 * PIN reset by organization subdomain or id, phone and URL.
 */
package admin.draveren.me.rw_operator.business.interactors.login

import admin.draveren.me.rw_operator.data.draverenApi.responses.dto.RecoveryPasswordResponse
import admin.draveren.me.rw_operator.data.draverenApi.responses.dto.SignInResult

interface LoginInteractor {

    suspend fun signIn(
        domain: String,
        url: String,
        phone: String,
        pinCode: String
    ): SignInResult

    suspend fun resetPinForEmloyee(
        organizationSubdomainOrId: String,
        phone: String,
        url: String
    ): RecoveryPasswordResponse
}
