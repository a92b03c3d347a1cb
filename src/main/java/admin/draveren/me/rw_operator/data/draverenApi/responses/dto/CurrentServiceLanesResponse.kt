/*
 * Gson model of a reply whose payload is a list of service lanes. Each lane has an id, a name, a
 * free-or-busy status and optional current and next reservations that reuse
 * ReservationResponse.ReservationData. The payload is an ArrayList, so the list as a whole is
 * Serializable.
 */
package admin.draveren.me.rw_operator.data.draverenApi.responses.dto

import admin.draveren.me.rw_operator.data.draverenApi.responses.BaseResponse
import admin.draveren.me.rw_operator.data.draverenApi.responses.ReservationResponse

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

class CurrentServiceLanesResponse : BaseResponse<ArrayList<CurrentServiceLanesResponse.ServiceLocationLane>>() {

    /**
     * Both reservation fields are nullable; the JSON key next_reservation is read into
     * nextReservation.
     */
    data class ServiceLocationLane(
        @SerializedName("id")
        val id: Long,
        @SerializedName("name")
        val name: String,
        @SerializedName("status")
        val status: Status,
        @SerializedName("reservation")
        val reservation: ReservationResponse.ReservationData?,
        @SerializedName("next_reservation")
        val nextReservation: ReservationResponse.ReservationData?
    ) : Serializable

    /**
     * Each constant matches the lowercase JSON string in its SerializedName, e.g. "busy" becomes
     * BUSY.
     */
    enum class Status {
        @SerializedName("free")
        FREE,

        @SerializedName("busy")
        BUSY
    }
}
