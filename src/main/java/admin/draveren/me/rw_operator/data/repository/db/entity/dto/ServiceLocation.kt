/*
 * Pairs a nullable Long id with a name, and equality compares both fields.
 */
package admin.draveren.me.rw_operator.data.repository.db.entity.dto

import java.io.Serializable

data class ServiceLocation (
        var id: Long? = null,
        var name: String? = null
) : Serializable
