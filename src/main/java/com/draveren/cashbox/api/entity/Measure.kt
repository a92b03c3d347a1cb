/*
 * An enum with a single unit of measure, PCS, and no data.
 */
package com.draveren.cashbox.api.entity

enum class Measure {
    PCS
}
