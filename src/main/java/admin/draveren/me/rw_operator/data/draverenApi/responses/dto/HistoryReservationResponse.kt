/*
 * Describes a reservation history reply for Gson. The outer class takes its envelope from
 * BaseResponse, typed with a list of nested item records, one per reservation. Gson fills each
 * field from the JSON key named in its SerializedName annotation, and both classes are
 * Serializable.
 */
package admin.draveren.me.rw_operator.data.draverenApi.responses.dto

import admin.draveren.me.rw_operator.data.draverenApi.responses.BaseResponse
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal

/**
 * Adds no members of its own; it only fixes BaseResponse's type argument to an ArrayList of the
 * nested item records.
 */
class HistoryReservationResponse : BaseResponse<ArrayList<HistoryReservationResponse.HistoryReservationItemResponse>>(), Serializable {
    /**
     * The annotation, not the property name, decides each mapping: should_print_fiscal_check reads
     * should_print_fiscal_check_for_module_kassa, and comment reads comments. Timestamps stay raw
     * strings, and rounded_price is a BigDecimal, so its decimal digits are kept exactly.
     */
    data class HistoryReservationItemResponse (
        @SerializedName("id")
        val id: Long,
        @SerializedName("time_start")
        val time_start: String,
        @SerializedName("time_end")
        val time_end: String,
        @SerializedName("status")
        val status: String?,
        @SerializedName("business_process_status")
        val business_process_status: ReservationStatus?,
        @SerializedName("channel")
        val channel: Channel?,
        @SerializedName("ordinal")
        val ordinal: Long,
        @SerializedName("full_duration")
        val full_duration: Int,
        @SerializedName("paid_at")
        val paid_at: String?,
        @SerializedName("fully_paid")
        val fully_paid: Boolean,
        @SerializedName("should_print_fiscal_check_for_module_kassa")
        val should_print_fiscal_check: Boolean,
        @SerializedName("rounded_price")
        val rounded_price: BigDecimal,
        @SerializedName("service_location_lane_id")
        val service_location_lane_id: Long,
        @SerializedName("services_finished_at")
        val servicesFinishedAt: String?,
        @SerializedName("left_box_at")
        val leftBoxAt: String?,
        @SerializedName("comments")
        val comment: String?,
        @SerializedName("service_location_lane")
        val service_location_lane: ServiceLocationLane,
        @SerializedName("car")
        val car: Car,
        @SerializedName("mobile")
        val mobile: Boolean,
    ) : Serializable
}
