/*
 * Carries the organization subdomain or id, phone and PIN for signing in, with each field written
 * by Gson under its SerializedName key.
 */
package admin.draveren.me.rw_operator.data.draverenApi.requests

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class SignInRequest(
    @SerializedName("organization_subdomain_or_id")
    val organization_subdomain_or_id: String,
    @SerializedName("phone")
    val phone: String,
    @SerializedName("pin")
    val pin: String,
): Serializable
