/*
 * Serializable group holding service categories under an id and an optional name.
 */
package admin.draveren.me.rw_operator.data.dto

import java.io.Serializable

data class ServiceGroupDto(
    val id: Long,
    val name: String?,
    val categories: List<ServiceCategoryDto>
) : Serializable
