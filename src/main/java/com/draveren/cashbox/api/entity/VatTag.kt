/*
 * An enum with a single VAT tag entry and no extra data.
 */
package com.draveren.cashbox.api.entity

enum class VatTag {
    TAG_1104
}
