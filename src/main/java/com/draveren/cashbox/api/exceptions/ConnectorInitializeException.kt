/*
 * Raised when a driver action is requested before a core was bound.
 */
package com.draveren.cashbox.api.exceptions

class ConnectorInitializeException(message: String) : CashboxException(message)
