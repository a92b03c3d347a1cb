/*
 * Holds a user's identity and contact fields; only serviceLocationId can be reassigned after
 * construction.
 */
package admin.draveren.me.rw_operator.data.dto

class UserDto(
    val id: Long,
    val organizationId: Long,
    val name: String?,
    val phone: String?,
    val email: String?,
    val job: String?,
   var serviceLocationId: Long
)
