package admin.draveren.me.rw_operator.data.dto

import java.io.Serializable

/**
 * Example: a null name with job "Washer" gives " - Washer", and with no job it gives " - ".
 */
open class EmployeeDto(
    id:Long,
    val name:String?,
    val phone:String?,
    val role:String?,
    val job:Job?
):EmployeeIdDto(id),Serializable{
    // Missing parts come out as empty text in the template
    fun getNameAndJob(): String = "${name ?: ""} - ${job?.name ?: ""}"

    data class Job(
        val id: Long,
        val name: String?,
    ) : Serializable
}
