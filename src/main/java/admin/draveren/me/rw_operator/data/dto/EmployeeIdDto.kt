/*
 * Open, Serializable holder of an employee id; it has no equals override, so two instances compare
 * by reference.
 */
package admin.draveren.me.rw_operator.data.dto

import java.io.Serializable

open class EmployeeIdDto(
    val id: Long
) : Serializable
