/*
 * Wraps any other failure, either a cause or a built diagnostic message.
 */
package com.draveren.cashbox.api.exceptions

class UnknownException: CashboxException {

    constructor(throwable: Throwable) : super(throwable)
    constructor(message: String? = null) : super(message)
}
