/*
 * Sealed root of the app's typed errors, unchecked through RuntimeException.
 */
package admin.draveren.me.rw_operator.data.exceptions

sealed class AppException(
	message: String?) : RuntimeException(message)
