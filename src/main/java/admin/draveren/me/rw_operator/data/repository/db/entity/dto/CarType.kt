/*
 * Serializable car type whose id and name are nullable and default to null.
 */
package admin.draveren.me.rw_operator.data.repository.db.entity.dto

import java.io.Serializable

data class CarType(
    var id: Int?= null,
    var name: String?= null
) : Serializable
