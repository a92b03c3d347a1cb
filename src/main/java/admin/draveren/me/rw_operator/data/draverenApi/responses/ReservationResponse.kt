/*
 * Maps a reservation record from the API's JSON with Gson, using each SerializedName key.
 * ReservationResponse passes ReservationData to BaseResponse as its payload type, and both classes
 * implement Java Serializable.
 */
package admin.draveren.me.rw_operator.data.draverenApi.responses

import admin.draveren.me.rw_operator.data.draverenApi.responses.dto.Channel
import admin.draveren.me.rw_operator.data.draverenApi.responses.dto.ReservationStatus

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Implements Serializable together with the nested ReservationData, which is the type argument
 * that BaseResponse carries.
 */
class ReservationResponse : BaseResponse<ReservationResponse.ReservationData>(), Serializable {

    /**
     * Gson fills status from either the business_process_status key or the status key. Times and
     * price stay as raw strings and are not parsed here. The nullable fields accept a missing or
     * null key.
     */
    data class ReservationData(
        @SerializedName("id")
        val id: Long,
        @SerializedName("ordinal")
        val ordinal: Long,
        @SerializedName("time_start")
        val timeStart: String,
        @SerializedName("time_end")
        val timeEnd: String?,
        @SerializedName(value = "business_process_status", alternate = ["status"])
        val status: ReservationStatus,
        @SerializedName("full_duration")
        val full_duration: Int,
        @SerializedName("car_make")
        val carMake: String?,
        @SerializedName("car_model")
        val carModel: String?,
        @SerializedName("tag")
        val carTag: String?,
        @SerializedName("fully_paid")
        val fullyPaid: Boolean,
        @SerializedName("should_print_fiscal_check_for_module_kassa")
        val should_print_fiscal_check: Boolean,
        @SerializedName("price")
        val price: String?,
        @SerializedName("services_finished_at")
        val servicesFinishedAt: String?,
        @SerializedName("left_box_at")
        val leftBoxAt: String?,
        @SerializedName("additional_info")
        val additional_info: String?,
        @SerializedName("comments")
        val comments: String?,
        @SerializedName("recognized_photo")
        val recognized_photo: String?,
        @SerializedName("channel")
        val channel: Channel?,
    ) : Serializable
}
