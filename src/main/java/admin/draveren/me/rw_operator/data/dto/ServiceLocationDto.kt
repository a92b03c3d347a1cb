/*
 * Serializable pairing of a service location's id with its non-null name.
 */
package admin.draveren.me.rw_operator.data.dto

import java.io.Serializable

data class ServiceLocationDto(
    val id: Long,
    val name: String
) : Serializable
