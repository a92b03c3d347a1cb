/*
 * Adds a brigade group number to an employee's participation share, and Gson writes it next to the
 * inherited fields.
 */
package admin.draveren.me.rw_operator.data.draverenApi.requests.dto

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * The constructor takes manual second but passes it last to the superclass, which matches that
 * class's parameter order.
 */
class EmployeeCalculateParticipation(
    @SerializedName("brigade_group_number")
    val brigade_group_number: Int,
    manual: Boolean,
    job_id: Long,
    service_id: Long,
    employee_id: Long,
    participation_percentage: Double
) : EmployeeParticipation(
    job_id,
    service_id,
    employee_id,
    participation_percentage,
    manual
), Serializable
