/*
 * Bundles a document's id, name, quantity, device identifier and default flag into one
 * serializable value.
 */
package admin.draveren.me.rw_operator.data.repository.db.entity.dto

import java.io.Serializable

/**
 * The defaults false and 0L keep the flag and id non-null.
 */
data class PrintableDocument (
    var printable_document_default: Boolean = false,
    var device_identifier: String? = null,
    var id: Long = 0L,
    var name: String? = null,
    var quantity: Int? = null
) : Serializable
