/*
 * Defines RecState with three constants, each holding a distinct integer value from 0 to 2.
 */
package com.draveren.cashboxMspos

enum class RecState (val value: Int) {

    OPENED(0),
    TOTAL(1),
    CLOSED(2)
}
