/*
 * An enum of six taxation modes; its entries carry no extra data.
 */
package com.draveren.cashbox.api.entity

enum class TaxationMode {
    COMMON,
    SIMPLIFIED,
    SIMPLIFIED_WITH_EXPENSE,
    ENVD,
    COMMON_AGRICULTURAL,
    PATENT
}
