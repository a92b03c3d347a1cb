/*
 * Holds a user's id, organization and contact fields; it is Serializable, and only
 * serviceLocationId is mutable.
 */
package admin.draveren.me.rw_operator.data.dto

import java.io.Serializable

class UserLoginDto(
    val id: Long,
    val organizationId: Long,
    val name: String?,
    val phone: String?,
    val email: String?,
    var serviceLocationId: Long
) : Serializable
