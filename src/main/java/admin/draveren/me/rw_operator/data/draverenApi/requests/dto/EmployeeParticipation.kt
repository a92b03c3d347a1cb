/*
 * Records one employee's percentage share of a job within a service, with a manual flag. The class
 * is open, so subclasses can add fields that Gson writes alongside these.
 */
package admin.draveren.me.rw_operator.data.draverenApi.requests.dto

import com.google.gson.annotations.SerializedName

import java.io.Serializable

open class EmployeeParticipation(
    @SerializedName("job_id")
    val job_id: Long,
    @SerializedName("service_id")
    val service_id: Long,
    @SerializedName("employee_id")
    val employee_id: Long,
    @SerializedName("participation_percentage")
    val participation_percentage: Double,
    @SerializedName("manual")
    val manual: Boolean
) : Serializable
