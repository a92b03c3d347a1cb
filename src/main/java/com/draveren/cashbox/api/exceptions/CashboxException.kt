/*
 * Sealed unchecked base for cashbox errors, built from a message or a cause.
 */
package com.draveren.cashbox.api.exceptions

sealed class CashboxException: RuntimeException {
    constructor(throwable: Throwable) : super(throwable)
    constructor(message: String? = null) : super(message)
}
