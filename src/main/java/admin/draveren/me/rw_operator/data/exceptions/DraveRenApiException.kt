/*
 * Carries the HTTP status in codeError and extends RuntimeException directly, outside
 * AppException.
 */
package admin.draveren.me.rw_operator.data.exceptions

class DraveRenApiException(message: String?, val codeError: Int) : RuntimeException(message)
