/*
 * An AppException subtype for number recognition, built from a non-null message.
 */
package admin.draveren.me.rw_operator.data.exceptions

class RecognizeNumberException(
	message: String) : AppException(message)
