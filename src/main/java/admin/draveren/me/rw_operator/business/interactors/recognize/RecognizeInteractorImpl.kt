/*
 * Implements recognition with network calls. Taxi search passes the session, organization and
 * service location from the session repository along with the entered number. Plate recognition
 * sends the bitmap and keeps the first response's id, url, type and best-result number.
 */
package admin.draveren.me.rw_operator.business.interactors.recognize

import admin.draveren.me.rw_operator.data.dto.RecognizedNumberDto
import admin.draveren.me.rw_operator.data.dto.TaxiDto
import admin.draveren.me.rw_operator.data.exceptions.RecognizeNumberException
import admin.draveren.me.rw_operator.data.exceptions.TaxiCarNotFound
import admin.draveren.me.rw_operator.data.repository.network.NetworkRepository
import admin.draveren.me.rw_operator.data.repository.session.SessionRepository
import admin.draveren.me.rw_operator.utils.mapToTaxi

import android.graphics.Bitmap

class RecognizeInteractorImpl(
	private val sessionRepository: SessionRepository,
	private val networkRepository: NetworkRepository,
) : RecognizeInteractor {
	override suspend fun searchTaxi(carNumber: String): List<TaxiDto> {
		val result = networkRepository.searchTaxi(
			sessionRepository.session,
			sessionRepository.organizationId,
			sessionRepository.serviceLocationId,
			carNumber
		)
		// The !! throws if the response has no data. Null entries are dropped before mapping.
		val taxiList = result.data!!.filterNotNull().map { it.mapToTaxi() }
		// An empty result is turned into TaxiCarNotFound, so callers receive either at least one
		// taxi or an exception.
		if (taxiList.isEmpty()) {
			throw TaxiCarNotFound("")
		} else {
			return taxiList
		}
	}

	override suspend fun recognizeNumber(imageBitmap: Bitmap): RecognizedNumberDto {
		val result = networkRepository.recognizeCarNumber(imageBitmap)
		val data = result.data!!
		// Only a missing id is fatal; url, type and carNumber may be null, and carNumber is null
		// whenever bestResult is absent.
		if (data.id == null) throw RecognizeNumberException("result.id == null")
		return RecognizedNumberDto(
			id = data.id,
			url = data.url,
			type = data.type,
			carNumber = data.bestResult?.number
		)
	}
}
