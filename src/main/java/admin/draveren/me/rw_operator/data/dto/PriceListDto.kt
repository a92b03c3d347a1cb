/*
 * Links an optional price list to a car types group, with both ids.
 */
package admin.draveren.me.rw_operator.data.dto

import java.io.Serializable

class PriceListDto(
    val price_lists_id: Long,
    val car_types_group_id: Long,
    val price_list: IdNameModelDto?,
    val car_types_group: IdNameModelDto
) : Serializable
