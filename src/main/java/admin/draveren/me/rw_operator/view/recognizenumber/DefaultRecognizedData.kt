package admin.draveren.me.rw_operator.view.recognizenumber

import admin.draveren.me.rw_operator.data.dto.PhotoDto

import java.io.Serializable

/**
 * Recognition data for a car that is not a known taxi.
 */
class DefaultRecognizedData(
        carNumber: String,
        photos: ArrayList<PhotoDto>
) : RecognizeData(carNumber, photos), Serializable
