package admin.draveren.me.rw_operator.data.exceptions

/**
 * ApiMapper throws this for the taxi reservation photos error key.
 */
class ReservationEmptyPhotos(message: String) : AppException(message)
