package admin.draveren.me.rw_operator.data.exceptions

/**
 * ApiMapper throws this when the error key is taxi.car_not_found.
 */
class TaxiCarNotFound(message: String) : AppException(message)
