/*
 * An enum of the two document kinds, SALE and RETURN, with no data.
 */
package com.draveren.cashbox.api.entity

enum class DocumentType {
    SALE,
    RETURN
}
