/*
 * Serializable catalog combining frequently used wash services with grouped service categories.
 */
package admin.draveren.me.rw_operator.data.dto

import java.io.Serializable

data class ServicesAllDto(
    val often: List<WashServiceDto>,
    val groups: List<ServiceGroupDto>
) : Serializable
