package admin.draveren.me.rw_operator.data.exceptions

/**
 * ApiMapper throws this when the error key is taxi.not_enough_money.
 */
class TaxiNotEnoughMoney(message: String) : AppException(message)
