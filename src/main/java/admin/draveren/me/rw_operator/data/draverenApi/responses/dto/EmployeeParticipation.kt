/*
 * Carries one employee's participation share in a service for a job and brigade group, as Gson
 * reads it from snake_case JSON keys.
 */
package admin.draveren.me.rw_operator.data.draverenApi.responses.dto

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Only the two name fields are nullable, while ids, percentage, group number and the manual flag
 * are plain values.
 */
data class EmployeeParticipation(
    @SerializedName("service_id") val service_id: Long,
    @SerializedName("service_name") val service_name: String?,
    @SerializedName("employee_id") val employee_id: Long,
    @SerializedName("employee_name") val employee_name: String?,
    @SerializedName("participation_percentage") val participation_percentage: Double,
    @SerializedName("job_id") val job_id: Long,
    @SerializedName("brigade_group_number") val brigade_group_number: Int,
    @SerializedName("manual") val manual: Boolean
) : Serializable
