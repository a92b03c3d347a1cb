/*
 * Records one employee's participation share in a service of a job and brigade group. Equality and
 * hash use only job_id, service_id, employee_id and brigade_group_number, so entries differing
 * only in percentage, names or manual count as the same participation.
 */
package admin.draveren.me.rw_operator.data.dto

import java.io.Serializable

data class EmployeeParticipationDto(
    val job_id: Long,
    val service_id: Long,
    val employee_id: Long,
    val participation_percentage: Double,
    val service_name: String?,
    val employee_name: String?,
    val brigade_group_number: Int,
    val manual: Boolean,
):Serializable{
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as EmployeeParticipationDto

        if (job_id != other.job_id) return false
        if (service_id != other.service_id) return false
        if (employee_id != other.employee_id) return false
        if (brigade_group_number != other.brigade_group_number) return false

        return true
    }

    override fun hashCode(): Int {
        // Mixes exactly the four key fields that equals compares, which keeps the equals and hash
        // contract.
        var result = job_id.hashCode()
        result = 31 * result + service_id.hashCode()
        result = 31 * result + employee_id.hashCode()
        result = 31 * result + brigade_group_number
        return result
    }
}
