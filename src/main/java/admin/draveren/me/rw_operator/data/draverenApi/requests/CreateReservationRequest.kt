/*
 * Describes a new reservation on a service location lane as one Gson-mapped object, combining car,
 * wash service, payment, employee, photo, tag and channel types from the dto and reservation
 * packages. Only the lane, start time, duration, car and services are non-null; the caller may
 * leave every other field null.
 */
package admin.draveren.me.rw_operator.data.draverenApi.requests

import admin.draveren.me.rw_operator.data.draverenApi.requests.dto.Channel
import admin.draveren.me.rw_operator.data.draverenApi.requests.dto.EmployeeParticipation
import admin.draveren.me.rw_operator.data.draverenApi.requests.dto.PaymentType
import admin.draveren.me.rw_operator.data.draverenApi.requests.dto.Photo
import admin.draveren.me.rw_operator.data.draverenApi.requests.dto.Tag
import admin.draveren.me.rw_operator.data.draverenApi.requests.dto.WashService
import admin.draveren.me.rw_operator.data.draverenApi.requests.reservation.Car
import admin.draveren.me.rw_operator.data.draverenApi.requests.reservation.EmployeeId

import com.google.gson.annotations.SerializedName

/**
 * Several Kotlin names differ from their JSON keys: time_duration is written as "full_duration",
 * comment as "comments", selected_employeeIds as "selected_employees",
 * manual_employee_participation as "manual_employee_participations" and customer_tags as "tags".
 */
data class CreateReservationRequest(
    @SerializedName("service_location_lane_id") val service_location_lane_id: Long,
    @SerializedName("time_start") val time_start: String,
    @SerializedName("full_duration") val time_duration: Int,
    @SerializedName("status") val status: String?,
    @SerializedName("pre_reservation_id") val pre_reservation_id: Long?,
    @SerializedName("set_employees_manually") val set_employees_manually: Boolean?,
    @SerializedName("comments") val comment: String?,
    @SerializedName("car") val car: Car,
    @SerializedName("services") val services: List<WashService>,
    @SerializedName("payments") val payments: List<PaymentType>?,
    @SerializedName("selected_employees") val selected_employeeIds: List<EmployeeId>?,
    @SerializedName("manual_employee_participations") val manual_employee_participation: List<EmployeeParticipation>?,
    @SerializedName("recognized_photos") val recognizedPhotos: List<Photo>?,
    @SerializedName("tags") val customer_tags: List<Tag>?,
    @SerializedName("channel") val channel: Channel?,

)
