/*
 * Gson body for resetting an employee PIN, identified by organization subdomain or id plus phone.
 */
package admin.draveren.me.rw_operator.data.draverenApi.requests

import com.google.gson.annotations.SerializedName

data class ResetPinForEmployee(
    @SerializedName("organization_subdomain_or_id") val organization_subdomain_or_id: String?,
    @SerializedName("phone") val phone: String?
)
