/*
 * Maps the numeric state codes that the payment service reports to named states.
 */
package com.draveren.acquiring.api.entity

enum class StateType(val code: Int) {
    READY(0),
    STOPPED(1),
    ERROR(2),
    INITIALIZED(10),
    READING_CARD(20),
    INPUT_PINCODE(23),
    USE_CHEAP_READER(24),
    CONNECTING(30),
    PROCESSING_DATA(31),
    UNKNOWN(-1);

    companion object {
        /**
         * A linear search over all values; a null or unlisted code such as 5 yields UNKNOWN
         * instead of failing.
         */
        fun ofCode(code: Int?) = values().firstOrNull { it.code == code } ?: UNKNOWN
    }
}
