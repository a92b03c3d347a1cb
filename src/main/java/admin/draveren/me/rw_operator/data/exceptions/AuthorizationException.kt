/*
 * Thrown by ApiMapper whenever a response has HTTP status 401.
 */
package admin.draveren.me.rw_operator.data.exceptions

class AuthorizationException(message: String?) : AppException(message)
