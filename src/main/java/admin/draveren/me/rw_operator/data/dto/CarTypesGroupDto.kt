/*
 * Serializable link between one car type and one group, by ids.
 */
package admin.draveren.me.rw_operator.data.dto

import java.io.Serializable

data class CarTypesGroupDto(
	val car_type_id: Long,
	val car_types_group_id: Long,
	val car_type: IdNameModelDto?,
	val car_types_group: IdNameModelDto?
): Serializable
