/*
 * An AppException subtype whose constructor requires a non-null message.
 */
package admin.draveren.me.rw_operator.data.exceptions

class BaseUrlInvalidException(message: String) : AppException(message)
