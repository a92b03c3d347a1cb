/*
 * Describes the body for updating an existing reservation, which is identified by id. It combines
 * scheduling fields such as lane, start time and duration with nested car, service, payment,
 * employee, photo, tag and channel objects. Gson maps each property to the key in its
 * SerializedName, so Kotlin names and wire names can differ.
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
 * Several properties are renamed on the wire: time_duration is sent as full_duration,
 * selected_employees_id as selected_employees, customer_tags as tags and comment as comments. The
 * id, lane, start time, duration, car and services are non-null in the constructor, while the rest
 * accept null.
 */
data class UpdateReservationRequest(
    @SerializedName("id")
    val id: Long,

    @SerializedName("service_location_lane_id")
    val service_location_lane_id: Long,
    @SerializedName("time_start")
    val time_start: String,
    @SerializedName("full_duration")
    val time_duration: Int,
    @SerializedName("pre_reservation_id")
    val pre_reservation_id: Long?,
    @SerializedName("set_employees_manually")
    val set_employees_manually: Boolean?,

    @SerializedName("car")
    val car: Car,
    @SerializedName("services")
    val services: List<WashService>,
    @SerializedName("payments")
    val payments: List<PaymentType>?,

    @SerializedName("selected_employees")
    val selected_employees_id: List<EmployeeId>?,
    @SerializedName("manual_employee_participations")
    val manual_employee_participation: List<EmployeeParticipation>?,

    @SerializedName("recognized_photos")
    val recognizedPhotos: List<Photo>?,

    @SerializedName("tags")
    val customer_tags: List<Tag>?,

    @SerializedName("comments")
    val comment: String?,

    @SerializedName("channel")
    val channel: Channel?,
)
