/*
 * Holds an optional numeric id and a name as a mutable, serializable value.
 */
package admin.draveren.me.rw_operator.data.repository.db.entity.dto

import java.io.Serializable

data class Organization (
        var id: Int? = null,
        var name: String? = null
) : Serializable
