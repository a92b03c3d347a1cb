package admin.draveren.me.rw_operator.data.exceptions

/**
 * ApiMapper throws this for the taxi.services_not_configured error key.
 */
class TaxiServicesNotConfigured(message: String) : AppException(message)
