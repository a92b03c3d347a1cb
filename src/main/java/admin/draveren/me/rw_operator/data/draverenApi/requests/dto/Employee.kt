/*
 * Describes a staff member with a service location, a role and an optional nested job, which Gson
 * maps to snake_case keys.
 */
package admin.draveren.me.rw_operator.data.draverenApi.requests.dto

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Employee(
    @SerializedName("id")
    val id: Long,
    @SerializedName("name")
    val name: String?,
    @SerializedName("phone")
    val phone: String?,
    @SerializedName("service_location_id")
    val service_location_id: Long,
    @SerializedName("role")
    val role: String?,
    @SerializedName("job")
    val job: Job?
) : Serializable {
    /**
     * Job is its own JSON object, so its id and name keys don't clash with the employee's keys.
     */
    data class Job(
        @SerializedName("id")
        val id: Long,
        @SerializedName("name")
        val name: String?
    ) : Serializable
}
