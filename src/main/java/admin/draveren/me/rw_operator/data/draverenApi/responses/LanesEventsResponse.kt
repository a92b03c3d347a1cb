/*
 * Describes the JSON payload returned for lane events as classes that Gson fills. The response
 * carries a list of Data entries, and each entry nests a Car with its Contractor plus a list of
 * AttachedService items. Gson reads each field from the key named in its SerializedName
 * annotation, so a Kotlin name can differ from the wire key, as with price and servicesFinishedAt.
 */
package admin.draveren.me.rw_operator.data.draverenApi.responses

import admin.draveren.me.rw_operator.data.draverenApi.responses.dto.Channel
import admin.draveren.me.rw_operator.data.draverenApi.responses.dto.IdNameModel
import admin.draveren.me.rw_operator.data.draverenApi.responses.dto.ReservationStatus
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The type argument is fixed in the class declaration, so it stays in the generic superclass,
 * where reflection such as Gson's can read the list's element type.
 */
class LanesEventsResponse : BaseResponse<ArrayList<LanesEventsResponse.Data>>() {

    /**
     * Times, dates and price stay raw strings, so any parsing falls to callers. Gson sets fields
     * by reflection, so a key missing from the JSON can leave even a non-nullable property null at
     * runtime. Only channel, business_process_status, price and servicesFinishedAt are declared
     * nullable.
     */
    data class Data(
        @SerializedName("allDay")
        val allDay: Boolean,
        @SerializedName("attached_services")
        val attached_services: List<AttachedService>,
        @SerializedName("car")
        val car: Car,
        @SerializedName("channel")
        val channel: Channel?,
        @SerializedName("className")
        val className: String,
        @SerializedName("comments")
        val comments: String,
        @SerializedName("end")
        val end: String,
        @SerializedName("full_duration")
        val full_duration: Int,
        @SerializedName("fully_paid")
        val fully_paid: Boolean,
        @SerializedName("id")
        val id: Long,
        @SerializedName("service_location_lane_id")
        val service_location_lane_id: Long,
        @SerializedName("should_print_fiscal_check_for_kkmserver")
        val should_print_fiscal_check_for_kkmserver: Boolean,
        @SerializedName("should_print_fiscal_check_for_module_kassa")
        val should_print_fiscal_check_for_module_kassa: Boolean,
        @SerializedName("start")
        val start: String,
        @SerializedName("status")
        val status: String,
        @SerializedName("business_process_status")
        val business_process_status: ReservationStatus?,
        @SerializedName("time_end")
        val time_end: String,
        @SerializedName("time_start")
        val time_start: String,
        @SerializedName("type")
        val type: String,
        @SerializedName("rounded_price")
        val price: String?,
        @SerializedName("services_finished_at")
        val servicesFinishedAt: String?
    ) : Serializable {
        data class AttachedService(
            @SerializedName("count")
            val count: Int,
            @SerializedName("id")
            val id: Long,
            @SerializedName("name")
            val name: String
        )

        // tag is the only nullable field here. Make and model arrive as IdNameModel objects rather
        // than plain strings.
        data class Car(
            @SerializedName("car_make")
            val car_make: IdNameModel,
            @SerializedName("car_model")
            val car_model: IdNameModel,
            @SerializedName("contractor")
            val contractor: Contractor,
            @SerializedName("id")
            val id: Long,
            @SerializedName("tag")
            val tag: String?
        )

        // Within this file it is used only through Car.contractor.
        data class Contractor(
            @SerializedName("id")
            val id: Long,
            @SerializedName("name")
            val name: String,
            @SerializedName("phone")
            val phone: String
        )
    }
}
