/*
 * An AppException subtype for printable documents, built from a non-null message.
 */
package admin.draveren.me.rw_operator.data.exceptions

class PrintableDocumentExistException(
	message: String) : AppException(message)
