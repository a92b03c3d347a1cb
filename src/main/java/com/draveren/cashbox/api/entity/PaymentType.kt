/*
 * An enum of the two payment kinds, cash and card, with no data.
 */
package com.draveren.cashbox.api.entity

enum class PaymentType {
    CASH,
    CARD
}
