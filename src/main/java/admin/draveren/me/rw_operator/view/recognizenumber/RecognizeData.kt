package admin.draveren.me.rw_operator.view.recognizenumber

import admin.draveren.me.rw_operator.data.dto.PhotoDto

import java.io.Serializable

/**
 * The number read (or typed) and the photos taken, returned to the caller as an extra.
 */
abstract class RecognizeData(
        val carNumber: String,
        val photos: ArrayList<PhotoDto>
) : Serializable
