/*
 * Declares the taxi lookup by car number and the plate recognition from a camera bitmap.
 */
package admin.draveren.me.rw_operator.business.interactors.recognize

import admin.draveren.me.rw_operator.data.dto.RecognizedNumberDto
import admin.draveren.me.rw_operator.data.dto.TaxiDto

import android.graphics.Bitmap

interface RecognizeInteractor {
	suspend fun searchTaxi(carNumber: String): List<TaxiDto>
	suspend fun recognizeNumber(imageBitmap: Bitmap): RecognizedNumberDto
}
