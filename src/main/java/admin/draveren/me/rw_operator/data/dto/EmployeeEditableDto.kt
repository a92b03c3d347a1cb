/*
 * Wraps an employee record with a mutable selected flag for choosing; equality and hashing use
 * only id, so the flag and details never affect set or map membership.
 */
package admin.draveren.me.rw_operator.data.dto

import java.io.Serializable

open class EmployeeEditableDto(
    id:Long,
    name:String?,
    phone:String?,
    role:String?,
    job: EmployeeDto.Job?,
    var selected:Boolean,
):EmployeeDto(id,name,phone,role,job),Serializable{
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as EmployeeEditableDto

        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

}
