/*
 * Serializable car model value, linked to a car type by carTypeId.
 */
package admin.draveren.me.rw_operator.data.repository.db.entity.dto

import java.io.Serializable

data class CarModel(
        var id: Long,
        var name: String?,
        var carTypeId: Long
) : Serializable {
    constructor() : this(0, null, 0)
}
