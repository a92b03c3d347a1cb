/*
 * Pairs a nullable Int id with a name in a mutable, serializable data class.
 */
package admin.draveren.me.rw_operator.data.repository.db.entity.dto

import java.io.Serializable

data class ServiceLocationLane (
        var id: Int? = null,
        var name: String? = null
) : Serializable
