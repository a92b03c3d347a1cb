/*
 * An immutable check line; uuid and barcode may be null, the other fields may not.
 */
package com.draveren.cashbox.api.entity

import java.math.BigDecimal

data class InventPosition(
    val uuid: String?,
    val name: String,
    val price: BigDecimal,
    val quantity: BigDecimal,
    val vatTag: VatTag,
    val measure: Measure,
    val barcode: String?
)
