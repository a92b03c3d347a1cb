/*
 * Describes the Gson model for a single reservation response: BaseResponse carries the envelope
 * and ReservationData is its typed payload. The nested classes map the reservation's services,
 * payments and payment groups. JSON keys come only from the @SerializedName annotations, so Kotlin
 * property names can change freely. Most of the classes implement java.io.Serializable, so these
 * objects can be serialized as a whole graph.
 */
package admin.draveren.me.rw_operator.data.draverenApi.responses.dto

import admin.draveren.me.rw_operator.data.draverenApi.responses.BaseResponse

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Silences the naming inspection for snake_case properties such as full_duration and paid_at,
 * which are kept next to camelCase ones.
 */
@Suppress("PropertyName")
class ReservationFullResponse : BaseResponse<ReservationFullResponse.ReservationData>(),
    Serializable {
    /**
     * Gson fills these fields by reflection and skips Kotlin's null checks. A missing car or
     * service_location_lane therefore arrives as null despite its non-null type, and missing
     * primitives become 0 or false. Times and rounded_price stay raw strings for callers to parse.
     * attachedProducts is List<Any>, so Gson turns each JSON object in it into a map rather than a
     * typed class.
     */
    data class ReservationData(
        @SerializedName("id")
        val id: Long,
        @SerializedName("time_start")
        val timeStart: String,
        @SerializedName("time_end")
        val timeEnd: String?,
        @SerializedName("business_process_status")
        val status: ReservationStatus?,
        @SerializedName("channel")
        val channel: Channel?,
        @SerializedName("ordinal")
        val ordinal: Long,
        @SerializedName("full_duration")
        val full_duration: Int,
        @SerializedName("paid_at")
        val paid_at: String?,
        @SerializedName("fully_paid")
        val fullyPaid: Boolean,
        @SerializedName("should_print_fiscal_check_for_module_kassa")
        val should_print_fiscal_check: Boolean,
        @SerializedName("rounded_price")
        val rounded_price: String?,
        @SerializedName("service_location_lane_id")
        val service_location_lane_id: Long,
        @SerializedName("recognized_photos")
        val photos: List<Photo>?,
        @SerializedName("selected_employees")
        val selected_employees: List<EmployeeId>?,
        @SerializedName("manual_employee_participations")
        val manual_employee_participations: List<EmployeeParticipation>?,
        @SerializedName("set_employees_manually")
        val isManuallyEmployees: Boolean,
        @SerializedName("kkm_fiscal_check_printed_at")
        val kkm_fiscal_check_printed_at: String?,
        @SerializedName("services_finished_at")
        val servicesFinishedAt: String?,
        @SerializedName("left_box_at")
        val leftBoxAt: String?,
        @SerializedName("comments")
        val comments: String?,
        @SerializedName("service_location_lane")
        val service_location_lane: ServiceLocationLane,
        @SerializedName("car")
        val car: Car,
        @SerializedName("services")
        val attachedServices: List<AttachedService>?,
        @SerializedName("attached_products")
        val attachedProducts: List<Any>?,
        @SerializedName("payments")
        val payments: List<Payment>?,
        @SerializedName("mobile")
        val mobile: Boolean
    ) : Serializable

    /**
     * Unlike its sibling classes, this does not implement Serializable, so it cannot sit inside a
     * Java-serialized object graph.
     */
    data class FinancialCenter(
        @SerializedName("id")
        val id: Long,
        @SerializedName("amount")
        val amount: Double
    )

    /**
     * Gson's Int adapter rejects a fractional JSON number, so count, duration and both percentage
     * limits must come as whole numbers. price and discount accept decimals.
     */
    data class AttachedService(
        @SerializedName("id")
        val id: Long,
        @SerializedName("count")
        val count: Int,
        @SerializedName("discount")
        val discount: Double,
        @SerializedName("name")
        val name: String?,
        @SerializedName("description")
        val description: String?,
        @SerializedName("price")
        val price: Double,
        @SerializedName("duration")
        val duration: Int,
        @SerializedName("max_bonuses_percentage")
        val max_bonuses_percentage: Int,
        @SerializedName("max_discount_percentage")
        val max_discount_percentage: Int
    ) : Serializable

    /**
     * payment_destination_id is a String, unlike the Long ids elsewhere. editable and deletable
     * are server-supplied flags taken as they arrive.
     */
    data class Payment(
        @SerializedName("id")
        val id: Long,
        @SerializedName("payment_destination_id")
        val payment_destination_id: String,
        @SerializedName("amount")
        val amount: Double,
        @SerializedName("payment_confirmation_id")
        val payment_confirmation_id: Long?,
        @SerializedName("payment_group")
        val payment_group: Group?,
        @SerializedName("editable")
        val editable: Boolean,
        @SerializedName("deletable")
        val deletable: Boolean,
        @SerializedName("title")
        val title: String?
    ) : Serializable {
        /**
         * data is untyped: a JSON object becomes a map, an array a list, and any number a Double,
         * so readers must cast it.
         */
        data class Group(
            @SerializedName("id")
            val id: Long,
            @SerializedName("ordinal")
            val ordinal: Long,
            @SerializedName("paid_at")
            val paid_at: String?,
            @SerializedName("data")
            val data: Any?,
            @SerializedName("editable")
            val editable: Boolean
        ) : Serializable
    }
}
