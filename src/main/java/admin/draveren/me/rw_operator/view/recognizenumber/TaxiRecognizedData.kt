/*
 * Passes the car number and photos to the RecognizeData constructor, adds a read-only taxiList of
 * TaxiDto entries, and is Serializable.
 */
package admin.draveren.me.rw_operator.view.recognizenumber

import admin.draveren.me.rw_operator.data.dto.PhotoDto
import admin.draveren.me.rw_operator.data.dto.TaxiDto

import java.io.Serializable

class TaxiRecognizedData(
        carNumber: String,
        photos: ArrayList<PhotoDto>,
        val taxiList: List<TaxiDto>
) : RecognizeData(carNumber, photos), Serializable
