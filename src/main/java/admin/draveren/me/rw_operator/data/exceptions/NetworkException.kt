/*
 * A network-related AppException subtype that takes a non-null message string.
 */
package admin.draveren.me.rw_operator.data.exceptions

class NetworkException(message: String) : AppException(message)
