/*
 * Models a history payload as a list of reservation items plus a totals object, which Gson reads
 * from the items and total keys.
 */
package admin.draveren.me.rw_operator.data.draverenApi.responses

import admin.draveren.me.rw_operator.data.draverenApi.responses.dto.HistoryReservationResponse
import admin.draveren.me.rw_operator.data.draverenApi.responses.dto.HistoryReservationTotalResponse
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Unlike the other response classes here, this one does not extend BaseResponse, and both of its
 * fields are non-null.
 */
data class HistoryResponse(
    @SerializedName("items") val items: List<HistoryReservationResponse>,
    @SerializedName("total") val reservationTotal: HistoryReservationTotalResponse
) : Serializable
