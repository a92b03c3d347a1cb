/*
 * Holds a full reservation as a Gson-mapped request body. Its car, attached services and employees
 * are nested under the JSON keys given in each SerializedName annotation.
 */
package admin.draveren.me.rw_operator.data.draverenApi.requests.dto

import admin.draveren.me.rw_operator.data.draverenApi.responses.dto.Car
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Java serialization of an instance also writes car, attachedServices and employees, so their
 * element types must be Serializable as well or writing fails.
 */
data class ReservationFullRequest (
    @SerializedName("id") val id: Long,
    @SerializedName("time_start") var timeStart: String?,
    @SerializedName("car_attributes") var car: Car,
    @SerializedName("tag") val carTag: String?,
    @SerializedName("comments") val comments: String?,
    @SerializedName("attached_services_attributes") var attachedServices: List<AttachedService>,
    @SerializedName("employees_attributes") var employees: List<Employee>?,
    @SerializedName("set_employees_manually") val isManuallyEmployees: Boolean
) : Serializable
{
    // One service line on the reservation; price, discount, count and duration are carried as
    // given, and no totals are derived here.
    data class AttachedService(
        @SerializedName("id") val id: Long,
        @SerializedName("service_id") val service_id: Long,
        @SerializedName("count") val count: Int,
        @SerializedName("discount") val discount: Double,
        @SerializedName("name") val name: String?,
        @SerializedName("price") val price: Double,
        @SerializedName("duration") val duration: Int,
        @SerializedName("car_type_id") val car_type_id: Long
    ): Serializable
}
